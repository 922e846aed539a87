// Stand-in for Firebase components' OptionalProvider as the code names it; called members only.
package db;

import inject.DeferredHandler;
import inject.Provider;

public class DeferredProvider {
    /** The delegate until a real provider is set. */
    public static final Provider EMPTY = () -> null;
    public volatile Provider delegate = EMPTY;
    public DeferredHandler pendingHandler;

    public DeferredProvider(DeferredHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}
