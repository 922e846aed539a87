// Stand-in for a Glide internal as the code names it; called members only.
package app.request;

public interface RequestCoordinator {
    boolean canSetImage(Request request);

    boolean canNotifyCleared(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean isAnyResourceSet();

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);

    RequestCoordinator getRoot();
}
