package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belromex.iptools.ui.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.ui2.HelpTopic;
import prefs.Prefs;

/** Opens a tool screen the way MainActivity's drawer does and waits for work posted to the UI thread. */
public final class Screens {
    private Screens() {}

    public static MainActivity mainActivity() {
        Prefs.putBoolean("boarding", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity activity, HelpTopic topic) {
        activity.showFragment(topic, null, true);
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(topic.ordinal()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread's posted work until condition holds, at most 60 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                idle(); // what was posted while the condition was read
                return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
