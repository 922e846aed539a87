// Stand-in for a library's main-thread Handler.Callback as the code names it (owner library not identified): it
// takes the messages its handler gets and handles none of them itself.
package workers;

import android.os.Handler;
import android.os.Message;

public final class MainThreadCallback implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public MainThreadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
