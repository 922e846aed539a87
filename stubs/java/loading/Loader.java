// Stand-in for Media3's Loader as the code names it; called members only.
package loading;

import retry.LoadErrorAction;

public final class Loader {
    /** Don't retry the failed load. */
    public static final LoadErrorAction STOP = new LoadErrorAction(false);

    private Loader() {
    }
}
