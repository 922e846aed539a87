// Stand-in for Firebase's Deferred.DeferredHandler as the code names it; called members only.
package inject;

public interface DeferredHandler {
    void onAvailable(Provider provider);
}
