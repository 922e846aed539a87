// Stand-in for a library's media-volume indicator (owner library not identified) as the code names it; called
// members only.
package audio;

import android.media.AudioManager;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class VolumeWatcher {
    public final AudioManager audioManager;
    public final AtomicBoolean changing = new AtomicBoolean();
    /** The last volume shown, 0..1. */
    public final AtomicReference<Float> last = new AtomicReference<>(0f);
    public final View view;

    public VolumeWatcher(AudioManager audioManager, View view) {
        this.audioManager = audioManager;
        this.view = view;
    }
}
