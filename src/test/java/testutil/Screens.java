package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.iptools.ui.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.ui.BaseFragment;
import app.ui2.HelpTopic;
import prefs.Prefs;

/** Opens a tool screen the way MainActivity does, and waits for work posted to the main thread. */
public final class Screens {
    private Screens() {}

    public static BaseFragment open(HelpTopic topic) {
        Prefs.putBoolean("boarding", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(topic, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(topic.ordinal()));
    }

    /** Runs the main looper until done holds (at most 60 s: the machine may be busy). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
