// Stand-in for a library's volume-indicator update (owner library not identified) as the code names it: shows the
// new volume level, 0..1, on the watched view.
package audio;

public final class VolumeUpdate implements Runnable {
    public final Runnable source;
    public final float volume;

    public VolumeUpdate(Runnable source, float volume) {
        this.source = source;
        this.volume = volume;
    }

    @Override
    public void run() {
    }
}
