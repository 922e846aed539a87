package app.tools;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.LogActivity;
import app.model.LogEntry;
import util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

public final class ConverterTask implements Runnable {
    public final ConverterFragment fragment;
    public final int mode;

    public ConverterTask(ConverterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 marks a run as started, with progress on and the button showing the close
            // icon. Other modes restore the idle state.
            case 0:
                // Both branches are skipped when the fragment is no longer active, so detached
                // views are never touched.
                if (fragment.isActive()) {
                    fragment.showProgress(true);
                    fragment.startButton.setImageResource(R.drawable.close);
                    AppUtils.logEvent("app_host");
                }
                break;
            default:
                if (fragment.isActive()) {
                    fragment.showProgress(false);
                    fragment.startButton.setImageResource(R.drawable.right);
                    ArrayList<String> logList = new ArrayList<>();
                    for (int i = 0; i < fragment.converterAdapter.items.size(); i++) {
                        LogEntry entry = fragment.converterAdapter.getItem(i);
                        // Null entries are skipped. The log is written only when at least one
                        // entry exists, keyed by lastHost and the current time.
                        if (entry != null) {
                            logList.add(entry.toString());
                        }
                    }
                    if (!logList.isEmpty()) {
                        LogActivity.saveLogList("app_converterlog", fragment.lastHost, AppUtils.formatDate(new Date().getTime()), logList);
                    }
                }
        }
    }
}
