// Stand-in for Media3's Loader.LoadErrorAction as the code names it.
package retry;

public final class LoadErrorAction {
    public final boolean retry;

    public LoadErrorAction(boolean retry) {
        this.retry = retry;
    }
}
