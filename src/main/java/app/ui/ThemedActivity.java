package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.p_2;
import androidx.appcompat.app.w_2;

import app.callback.UiCallback;
import util.AppUtils;
import app.common.ContentWrapperLayout;
import app.discovery.TaskRunnable;
import prefs.Prefs;
import tasks.TaskExecutor;

import com.belromex.iptools.R;

import java.util.Random;

public abstract class ThemedActivity extends p_2 implements UiCallback {
    public static final int DEFAULT_THEME = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appTheme = Prefs.getInt(DEFAULT_THEME, "app_theme_id_v2");
        switch (appTheme) {
            case 0:
                w_2.n(-1);
                break;
            case 1:
                w_2.n(1);
                break;
            case 2:
                w_2.n(2);
                break;
        }
        setTheme(R.style.MainTheme);
        int delay = new Random().nextInt(5000);
        TaskExecutor.postDelayed(new TaskRunnable(4), delay);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (AppUtils.shouldWrapContent()) {
            // move the first decor child into a wrapper layout
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            if (viewGroup.getChildCount() != 0) {
                View child = viewGroup.getChildAt(0);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                viewGroup.removeViewAt(0);
                ViewGroup layout = new ContentWrapperLayout(this);
                layout.addView(child, new FrameLayout.LayoutParams(-1, -1));
                viewGroup.addView(layout, 0, lp);
            }
        }
    }

    @Override
    public void onCallback() {
    }
}
