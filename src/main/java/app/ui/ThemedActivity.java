/*
 * Base activity that applies the saved night-mode choice and the main theme on creation, schedules
 * TaskRunnable(4) after a random delay, and can wrap the window content in a ContentWrapperLayout
 * once creation finishes. Subclasses inherit an empty onCallback from UiCallback.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.callback.UiCallback;
import util.AppUtils;
import app.common.ContentWrapperLayout;
import app.discovery.TaskRunnable;
import prefs.Prefs;
import tasks.TaskExecutor;

import com.belromex.iptools.R;

import java.util.Random;

public abstract class ThemedActivity extends AppCompatActivity implements UiCallback {
    public static final int DEFAULT_THEME = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme id 0 follows the system, 1 forces light and 2 forces dark; any other value leaves
        // the night mode as it was. setDefaultNightMode is process-wide, so every activity follows
        // it.
        int appTheme = Prefs.getInt(DEFAULT_THEME, "app_theme_id_v2");
        switch (appTheme) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        // setTheme must run before subclasses call setContentView, or their views miss the theme.
        setTheme(R.style.MainTheme);
        // nextInt(5000) gives 0 to 4999 ms, so the task starts within five seconds of each create.
        int delay = new Random().nextInt(5000);
        TaskExecutor.postDelayed(new TaskRunnable(4), delay);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (AppUtils.shouldWrapContent()) {
            // move the first decor child into a wrapper layout
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            // A decor view with no children is left as it is.
            if (decor.getChildCount() != 0) {
                View child = decor.getChildAt(0);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // The child is detached first because a view that already has a parent can't be
                // added to another. The wrapper takes the child's old layout params and index 0,
                // and the child fills the wrapper.
                decor.removeViewAt(0);
                ViewGroup layout = new ContentWrapperLayout(this);
                layout.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                decor.addView(layout, 0, lp);
            }
        }
    }

    /**
     * Empty default for UiCallback, which subclasses can override.
     */
    @Override
    public void onCallback() {
    }
}
