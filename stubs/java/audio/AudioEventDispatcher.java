// Stand-in for Media3's AudioRendererEventListener.EventDispatcher as the code names it; called members only.
package audio;

import android.os.Handler;

import app.dispatch.PlayerCallback;

public class AudioEventDispatcher {
    /** Null when nobody listens: events are then dropped. */
    public final Handler handler;
    public final PlayerCallback listener;

    public AudioEventDispatcher(Handler handler, PlayerCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
