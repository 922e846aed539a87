package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.l_2;

import com.belromex.iptools.R;
import com.bumptech.glide.manager.r_2;

import app.discovery.NetworkJob;
import app.model.LogEntry;
import app.ui.listener.MultiTypeListener;
import app.ui2.HelpTopic;

import java.util.ArrayList;

/**
 * Ping tool screen. NetworkJob kind 1 pings the host PING_COUNT times and posts one row per reply
 * (n0 kind 25); the summary and the log record are made when it ends. The start button also
 * stops a running ping.
 */
public class PingFragment extends HostToolFragment {
    public static final int PING_COUNT = 5;
    public static final int PING_DELAY = 1000;

    public TextView summaryText;

    public PingFragment() {
        super(HelpTopic.PING, R.layout.ping, R.id.ping_btn_start, R.id.recycle_ping, R.id.ping_hostname, 4,
                "ping_history", R.menu.menu_ping, R.id.action_ping_share, R.id.action_ping_log, R.string.ping_title,
                "app_pinglog");
    }

    /** NetworkJob kind 1 resolves the host, starts pinging (onFinish) and ends with onResult. */
    @Override
    public final Runnable job(r_2 task, String host) {
        return new NetworkJob(task, new l_2(host), PING_COUNT, PING_DELAY, 1);
    }

    @Override
    public final void clearResults() {
        super.clearResults();
        summaryText.setText("");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        summaryText = view.findViewById(R.id.text_ping_summary);
        resultAdapter.setListener(new MultiTypeListener(this, 22));
        return view;
    }

    /** Shares all rows and the summary as one report (the list's long click). */
    public final void refresh() {
        shareResults();
    }

    /** The rows and, once made, the summary. */
    @Override
    public final ArrayList<String> rows() {
        ArrayList<String> lines = super.rows();
        if (summaryText.length() > 0) {
            lines.add(summaryText.getText().toString());
        }
        return lines;
    }

    /** The ping ended, or was stopped: the summary, and the rows with it go to the ping log. */
    @Override
    public final void showDone(Object result) {
        if (resultAdapter.getItemCount() > 0) {
            summaryText.setText(summary());
            saveLog(rows());
        }
    }

    /** Sent, received and lost pings; min/avg/max of the reply times ("12.34 ms\nTTL: 64"). */
    private String summary() {
        int sent = 0;
        int received = 0;
        float min = Float.MAX_VALUE;
        float max = 0f;
        float sum = 0f;
        for (int i = 0; i < resultAdapter.getItemCount(); i++) {
            LogEntry entry = resultAdapter.getItemAt(i);
            if (entry == null) {
                continue;
            }
            sent++;
            if (entry.category == 2) {
                received++;
                float time = Float.parseFloat(entry.subtitle.substring(0, entry.subtitle.indexOf(" ms")));
                min = Math.min(min, time);
                max = Math.max(max, time);
                sum += time;
            }
        }
        int lost = sent - received;
        String text = getString(R.string.ping_summary, sent, received, lost, sent == 0 ? 0 : lost * 100 / sent);
        if (received > 0) {
            text += "\n" + getString(R.string.ping_summary_times, min, sum / received, max);
        }
        return text;
    }
}
