package app.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.iptools.R;
import com.bumptech.glide.manager.r_2;

import app.model.LogEntry;
import app.ui2.HelpTopic;
import app.util.DispatchAdapter;
import tasks.TaskExecutor;
import util.AppUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Port scanner screen: a TCP connect check of each port in PORTS; every open port is added to the
 * list as "Port N open" as soon as it is found. A row click shares "host:port", a long click all
 * rows (DispatchAdapter). The start button also stops a running scan.
 */
public class PortScannerFragment extends HostToolFragment {
    public static final int[] PORTS = {20, 21, 22, 23, 25, 53, 80, 110, 111, 135, 139, 143, 443, 445, 993, 995,
            1723, 3306, 3389, 5900, 8080};
    public static final int CONNECT_TIMEOUT = 1000;

    public PortScannerFragment() {
        super(HelpTopic.PORTSCANNER, R.layout.port_scanner, R.id.ports_btn_start, R.id.recycle_ports,
                R.id.ports_hostname, 5, "ports_history", R.menu.menu_ports, R.id.action_ports_share,
                R.id.action_ports_log, R.string.ports_title, "app_portlog");
    }

    @Override
    public final Runnable job(r_2 task, String host) {
        return () -> scan(task, host);
    }

    /** Runs on the task's queue: the ports are tried in parallel on a queue of their own. */
    private void scan(r_2 task, String host) {
        String address = resolve(task, host);
        if (address == null) {
            return;
        }
        TaskExecutor portQueue = new TaskExecutor(16);
        for (int port : PORTS) {
            portQueue.execute(() -> check(task, address, port));
        }
        portQueue.finish();
        if (task.delivered) {
            portQueue.cancel();
            return;
        }
        task.delivered = true;
        onResult(address);
    }

    private void check(r_2 task, String address, int port) {
        if (task.delivered) {
            return;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
        } catch (Exception e) {
            return;
        }
        if (!task.delivered) {
            LogEntry entry = new LogEntry();
            entry.title = appContext.getString(R.string.ports_open, port);
            entry.category = 2;
            runOnUi(() -> resultAdapter.addItem(entry));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        resultAdapter.setListener(new DispatchAdapter(this, 23));
        return view;
    }

    /** The scan ended (the address) or was stopped (null): the rows go to the port log. */
    @Override
    public final void showDone(Object result) {
        ArrayList<String> lines = rows();
        if (!lines.isEmpty()) {
            saveLog(lines);
        } else if (result != null) {
            AppUtils.showToast(appContext.getString(R.string.ports_none));
        }
    }
}
