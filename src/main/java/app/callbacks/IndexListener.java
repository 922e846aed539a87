/*
 * q82 adapter that forwards each index it receives to the b method of the stored dc0.
 */
package app.callbacks;

import yads.dc0;
import yads.q82;

public final class IndexListener implements q82 {
    public final dc0 dispatcher;

    @Override // yads.q82
    public final void a(int index) {
        this.dispatcher.b(index);
    }

    public IndexListener(dc0 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
