package androidx.emoji2.text;

import app.tools.LanScanFragment;
import search.SearchQueryListener;

/**
 * A value shown on a screen, run on the UI thread; kind 3 is a LAN scan's progress in percent,
 * shown in the progress bar and, while the screen is shown, its title.
 */
public final class i_2 implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public i_2(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        LanScanFragment fragment = (LanScanFragment) ((SearchQueryListener) owner).target;
        if (fragment.isAlive() && fragment.loading && !fragment.isHidden()) {
            fragment.progressIndicator.setProgress(value);
            fragment.hostActivity.setTitle(fragment.screenTitle + " (" + value + "%)");
        }
    }
}
