// Stand-in for a media library's volume watcher as the code names it: the music-stream fraction last shown.
package audio;

import android.media.AudioManager;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class VolumeWatcher {
    public AudioManager audioManager;
    public final AtomicBoolean changing = new AtomicBoolean();
    public final AtomicReference<Float> last = new AtomicReference<>(0f);
    public View view;
    public float shown;
}
