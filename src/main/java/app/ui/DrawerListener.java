/*
 * Forwards drawer open, close and slide events to the activity's drawer toggle when one exists,
 * and hides the soft keyboard each time the drawer finishes opening. State changes are ignored.
 */
package app.ui;

import android.view.View;

import com.belromex.iptools.ui.MainActivity;

import androidx.drawerlayout.widget.DrawerLayout;

import util.AppUtils;

/** Слушатель для drawer */
public final class DrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Переключатель не обрабатывает смену состояния
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // drawerToggle may be null when these events arrive, so each callback checks it before
        // forwarding.
        if (activity.drawerToggle != null) {
            activity.drawerToggle.onDrawerOpened(drawerView);
        }
        AppUtils.hideKeyboard(activity);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (activity.drawerToggle != null) {
            activity.drawerToggle.onDrawerClosed(drawerView);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (activity.drawerToggle != null) {
            activity.drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
    }
}
