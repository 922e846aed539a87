package oa;

import com.yandex.mobile.ads.common.InitializationListener;

// A library entry found in an APK: the APK (a ZipFile) and the entry (a ZipEntry).
// Made with kind 14, it is the Yandex ads' InitializationListener of an AdManager (first) and its ad types (second).
public class MergedCallback implements InitializationListener {
    public int kind;
    public Object first;
    public Object second;
    /** Kind 14: whether the Yandex ads have finished initializing. */
    public boolean done;

    public MergedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public MergedCallback(int kind, Object first, Object second, boolean done) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.done = done;
    }

    @Override
    public void onInitializationCompleted() {
        // The Yandex ads themselves load only as the fallback of a failed AdMob load.
        done = true;
    }
}
