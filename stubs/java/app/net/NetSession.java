// Stand-in for the same unknown library's session: a name, a shared work queue and a closed flag.
package app.net;

import java.util.concurrent.LinkedBlockingQueue;

import app.session.Session;

public class NetSession implements Session {
    public final String name;
    public final LinkedBlockingQueue queue;
    public final boolean closed;

    public NetSession(String name, LinkedBlockingQueue queue, boolean closed) {
        this.name = name;
        this.queue = queue;
        this.closed = closed;
    }
}
