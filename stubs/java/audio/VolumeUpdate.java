// Stand-in for a media library's volume indicator update as the code names it: records the new fraction.
package audio;

public final class VolumeUpdate implements Runnable {
    public final Object source;
    public final float fraction;

    public VolumeUpdate(Object source, float fraction) {
        this.source = source;
        this.fraction = fraction;
    }

    @Override
    public void run() {
    }
}
