// Stand-in for Media3's SntpClient initialization holder (the listener of one time-sync load) as the code names it;
// called members only.
package download;

import java.io.IOException;

public class LoadTracker {
    public final Listener listener;
    public boolean completed;

    public LoadTracker(Listener listener) {
        this.listener = listener;
    }

    public void complete() {
        completed = true;
    }

    public interface Listener {
        void onError(IOException error);
    }
}
