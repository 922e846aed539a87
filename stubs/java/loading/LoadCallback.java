// Stand-in for Media3's Loader.Callback as the code names it; called members only.
package loading;

import java.io.IOException;

import retry.LoadErrorAction;

public interface LoadCallback {
    LoadErrorAction onLoadError(Loadable loadable, IOException error, int errorCount);

    void onTransferEnded(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onTransferFinished(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
