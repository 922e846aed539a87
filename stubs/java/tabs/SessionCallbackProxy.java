// Stand-in for androidx.browser's Custom Tabs session callback holder as the code names it (androidx.browser is not
// on the class path); called members only.
package tabs;

import android.os.Bundle;

public class SessionCallbackProxy {
    public final Callback callback;

    public SessionCallbackProxy(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onActivityResized(int height, int width, Bundle extras);
    }
}
