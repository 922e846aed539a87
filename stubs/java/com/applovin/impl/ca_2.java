// Stand-in for an AppLovin SDK internal lambda group (name kept by the code); kind 2 is the direct executor (Runnable::run).
package com.applovin.impl;

import java.util.concurrent.Executor;

public final class ca_2 implements Executor {
    public final int kind;

    public ca_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
