package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.ui2.HelpTopic;

import com.belromex.iptools.ui.MainActivity;
import com.belromex.iptools.ui.RouterPage;

/**
 * The app's back-press handling (kind 1 the main screen, 2 the router page), kept under the
 * package name the screens use.
 */
public final class p0_2 extends OnBackPressedCallback {
    public final int kind;
    public final Activity activity;

    public p0_2(Activity activity, int kind) {
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 1: {
                // An open drawer closes first; then the screens go back the way they were opened
                // (the stack top is the one shown), then to the home screen, and home leaves.
                MainActivity main = (MainActivity) activity;
                View drawer = main.drawerList;
                if (main.drawerLayout != null && drawer != null && main.drawerLayout.isDrawerOpen(drawer)) {
                    main.drawerLayout.closeDrawer(drawer);
                } else if (!main.backStack.isEmpty()) {
                    main.backStack.pop();
                    if (main.backStack.isEmpty()) {
                        main.showFragment(HelpTopic.IP, null, false);
                    } else {
                        main.showFragment((HelpTopic) main.backStack.pop(), null, true);
                    }
                } else if (main.currentFragment > 0) {
                    main.showFragment(HelpTopic.IP, null, false);
                } else {
                    main.finish();
                }
                break;
            }
            default: {
                // The router page goes back in the page's history, and leaves at its start.
                RouterPage page = (RouterPage) activity;
                if (page.webView != null && page.webView.canGoBack()) {
                    page.webView.goBack();
                } else {
                    page.finish();
                }
                break;
            }
        }
    }
}
