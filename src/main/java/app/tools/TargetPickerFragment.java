package app.tools;

import android.view.View;

import com.belromex.iptools.R;
import com.bumptech.glide.c_2;
import com.bumptech.glide.manager.r_2;

import app.model.LogEntry;
import app.ui2.HelpTopic;
import probe.PingResult;
import probe.ProbeResult;
import shell.ShellCommand;
import wifi.WifiDetails;

import java.util.Locale;

/**
 * Traceroute screen: pings the host with TTL 1, 2, ... (ping -t N -c 1). A "Time to live exceeded"
 * reply names the hop (WifiDetails reads it from the output), which is then pinged for its time;
 * the trace ends when the host itself answers or after MAX_HOPS.
 */
public class TargetPickerFragment extends HostToolFragment {
    public static final int MAX_HOPS = 30;
    public static final int HOP_TIMEOUT = 2000;

    public TargetPickerFragment() {
        super(HelpTopic.TRACE, R.layout.trace, R.id.trace_btn_start, R.id.recycle_trace, R.id.trace_hostname, 6,
                "trace_history", R.menu.menu_trace, View.NO_ID, View.NO_ID, 0, null);
    }

    @Override
    public final Runnable job(r_2 task, String host) {
        return () -> trace(task, host);
    }

    /** Runs on the task's queue; one row per hop. */
    private void trace(r_2 task, String host) {
        String address = resolve(task, host);
        if (address == null) {
            return;
        }
        boolean reached = false;
        for (int ttl = 1; ttl <= MAX_HOPS && !reached && !task.delivered; ttl++) {
            ShellCommand command = new ShellCommand("TRACE");
            command.timeout = HOP_TIMEOUT / 1000 + 5;
            String output = c_2.run(command, "ping -c 1 -t " + ttl + " -W " + HOP_TIMEOUT / 1000 + " " + address);
            if (task.delivered) {
                return;
            }
            PingResult reply = new PingResult(address, output);
            LogEntry entry = new LogEntry();
            reached = "OK".equals(reply.status);
            if (reached) {
                entry.title = "#" + ttl + ": " + address;
                entry.subtitle = String.format(Locale.US, "%.2f ms", reply.time);
                entry.category = 2;
            } else {
                String hop = output.contains("exceeded") ? new WifiDetails(address, host, output).nextIp : null;
                if (hop != null) {
                    ProbeResult probe = c_2.probe(hop, 1, HOP_TIMEOUT, 1);
                    entry.title = "#" + ttl + ": " + hop;
                    entry.subtitle = probe.time >= 0L ? probe.time + " ms" : "* * *";
                    entry.category = 2;
                } else {
                    entry.title = "#" + ttl + ": * * *";
                    entry.subtitle = "Timed out";
                    entry.category = 3;
                }
            }
            runOnUi(() -> resultAdapter.addItem(entry));
        }
        if (!task.delivered) {
            task.delivered = true;
            onResult(address);
        }
    }
}
