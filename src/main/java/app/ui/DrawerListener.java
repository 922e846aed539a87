package app.ui;

import android.view.View;

import com.belromex.iptools.ui.MainActivity;

import drawer.DrawerCallback;
import util.AppUtils;

/** Слушатель для drawer */
public final class DrawerListener implements DrawerCallback {
    /**
     * Drawer events are forwarded to drawerToggle. It may be null before setup, so every call is
     * guarded.
     */
    public final MainActivity activity;

    public DrawerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged() {
        // Переключатель не обрабатывает смену состояния
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (activity.drawerToggle != null) {
            activity.drawerToggle.b(drawerView);
        }
        // The keyboard is hidden whenever the drawer finishes opening, even without a toggle.
        AppUtils.hideKeyboard(activity);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (activity.drawerToggle != null) {
            activity.drawerToggle.c(drawerView);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (activity.drawerToggle != null) {
            activity.drawerToggle.d(drawerView, slideOffset);
        }
    }
}
