// Stand-in for an AppMetrica internal (obfuscated name kept by the code); called members only. Nothing is reported:
// there is no analytics server.
package io.appmetrica.analytics.impl;

public final class Id {
    private Id() {
    }

    public static Zk a(G0 source) {
        return new Zk(source, true);
    }

    public static Zk b(G0 source) {
        return new Zk(source, false);
    }
}
