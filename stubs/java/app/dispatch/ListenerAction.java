// Stand-in for an ExoPlayer analytics listener event (the lambda handed to each listener) as the code names it.
package app.dispatch;

public final class ListenerAction {
    public final int kind;

    public ListenerAction(int kind) {
        this.kind = kind;
    }
}
