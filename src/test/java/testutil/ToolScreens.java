package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belromex.iptools.ui.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.ui.BaseFragment;
import app.ui2.HelpTopic;
import prefs.Prefs;

/** Opens a tool screen as the drawer does (onboarding done) and waits for its background work. */
public final class ToolScreens {
    private ToolScreens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T open(HelpTopic topic) {
        Prefs.putBoolean("boarding", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(topic, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(topic.ordinal()));
    }

    /** Runs the main looper until done holds (the screen's task posts its rows there), at most ms. */
    public static void await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
