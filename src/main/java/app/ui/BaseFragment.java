package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui2.HelpTopic;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.MainActivity;

/**
 * Base of the tool screens MainActivity shows. The host is kept from onAttach to onDetach, so
 * posted work checks isAlive() before it touches the screen. isRunning tells whether the screen's
 * task runs; the toolbar progress follows it while the screen is shown.
 */
public abstract class BaseFragment extends Fragment {

    public MainActivity hostActivity;
    public Context appContext;
    public boolean isRunning = false;

    /** The topic of this screen: its drawer entry, help page and fragment tag. */
    public abstract HelpTopic getSourceType();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (MainActivity) context;
        appContext = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /** MainActivity hides and shows its screens, so a screen shown again takes what onResume reads (a handed-on host). */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onResume();
        }
    }

    /** True while the screen is added to a live host. */
    public boolean isAlive() {
        return hostActivity != null && isAdded() && !hostActivity.isFinishing() && !hostActivity.isDestroyed();
    }

    /** Runs r on the UI thread while the screen is alive; dropped otherwise. */
    public void runOnUi(Runnable r) {
        MainActivity activity = hostActivity;
        if (activity != null && isAlive()) {
            activity.runOnUiThread(r);
        }
    }

    /** Records whether the screen's task runs and shows it in the toolbar progress. */
    public void setRunning(boolean running) {
        isRunning = running;
        showProgress(running);
    }

    /** Shows or hides the toolbar progress of the host. */
    public void showProgress(boolean show) {
        MainActivity activity = hostActivity;
        if (activity != null && activity.progressIndicator != null) {
            activity.progressIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the empty state (R.id.empty_state) that a screen shows before its first result. */
    public void setContentShown(View root, boolean shown) {
        View empty = root != null ? root.findViewById(R.id.empty_state) : null;
        if (empty != null) {
            empty.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets the screen's icon in its empty state (R.id.empty_icon). */
    public void setHeaderIcon(int iconRes, View root) {
        android.widget.ImageView icon = root != null ? root.findViewById(R.id.empty_icon) : null;
        if (icon != null) {
            icon.setImageResource(iconRes);
        }
    }

    /** The menu items every screen shares: the help sheet of the screen's topic. */
    public boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.action_tool_help && isAlive()) {
            HelpBottomSheet sheet = new HelpBottomSheet();
            Bundle args = new Bundle();
            args.putString("arg_menu", getSourceType().name());
            sheet.setArguments(args);
            sheet.show(hostActivity.getSupportFragmentManager(), "help");
            return true;
        }
        return false;
    }
}
