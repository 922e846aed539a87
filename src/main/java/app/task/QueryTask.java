package app.task;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.bumptech.glide.manager.r_2;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.ReverseMap;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

import java.time.Duration;
import java.util.List;

import ads.ResultCallback;
import app.tools.ToolsPagerFragment;
import app.tools.WifiScanTask;
import util.AppUtils;
import tasks.TaskExecutor;
import com.belromex.iptools.R;
import com.belromex.iptools.ui.WOLActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Three jobs: kind 5 is the DNS query of the lookup screen (owner r_2, name the host, arg the server,
 * extra the record type), kind 1 a point of the Wi-Fi signal graph (owner the WifiScanTask, name
 * the series key, arg the ScanResult, extra its WifiColor), kind 2 the Wake-on-LAN send (owner the
 * WOLActivity, name the MAC, arg the address, extra the port).
 */
public final class QueryTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String name;
    public final Object arg;
    public final Object extra;

    public QueryTask(Object owner, String name, Object arg, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.arg = arg;
        this.extra = extra;
    }

    /** Kind 2, the Wake-on-LAN send: mac, the device's address and port, the WOLActivity. */
    public QueryTask(String mac, String ip, String port, Object owner, int kind, boolean unused) {
        this(owner, mac, ip, port, kind);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The magic packet: 6 x 0xFF, then the MAC 16 times, by UDP to the address and port.
                WOLActivity activity = (WOLActivity) owner;
                try {
                    String digits = name.trim().replace(":", "").replace("-", "");
                    byte[] packet = new byte[6 + 16 * 6];
                    for (int i = 0; i < packet.length; i++) {
                        packet[i] = i < 6 ? (byte) 0xff
                                : (byte) Integer.parseInt(digits.substring((i - 6) % 6 * 2, (i - 6) % 6 * 2 + 2), 16);
                    }
                    DatagramSocket socket = new DatagramSocket();
                    try {
                        socket.setBroadcast(true);
                        socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName((String) arg),
                                Integer.parseInt((String) extra)));
                    } finally {
                        socket.close();
                    }
                    TaskExecutor.runOnUiThread(activity, () -> AppUtils.showToast(activity.getString(R.string.app_wol_sent)));
                } catch (Exception e) {
                    TaskExecutor.runOnUiThread(activity, () -> AppUtils.showToast(activity.getString(R.string.app_error)));
                }
                return;
            }
            case 1: {
                ScanResult result = (ScanResult) arg;
                ToolsPagerFragment.addNetworkSeries(((WifiScanTask) owner).owner, name, result.SSID, result.level);
                return;
            }
            default: {
                r_2 task = (r_2) owner;
                task.delivered = false;
                ResultCallback callback = (ResultCallback) task.callback;
                callback.onFinish();
                String text = query(name, (String) arg, (String) extra);
                if (!task.delivered) {
                    task.delivered = true;
                    callback.onResult(text);
                }
            }
        }
    }

    /** Asks server (or the system's resolver when there is none) for the type records of host. */
    private static String query(String host, String server, String type) {
        StringBuilder sb = new StringBuilder();
        try {
            int recordType = TextUtils.isEmpty(type) ? Type.A : Type.value(type);
            if (recordType < 0) {
                recordType = Type.A;
            }
            // An address asked for its name becomes the in-addr.arpa / ip6.arpa name.
            Name name = recordType == Type.PTR && AppUtils.isIpAddress(host)
                    ? ReverseMap.fromAddress(host) : Name.fromString(host, Name.root);
            SimpleResolver resolver = AppUtils.isValidHost(server) ? new SimpleResolver(server) : new SimpleResolver();
            resolver.setTimeout(Duration.ofSeconds(10));
            Message response = resolver.send(Message.newQuery(Record.newRecord(name, recordType, DClass.IN)));
            sb.append("Server: ").append(resolver.getAddress().getAddress().getHostAddress()).append("\n");
            sb.append("Query: ").append(name).append(" ").append(Type.string(recordType)).append("\n");
            sb.append("Status: ").append(Rcode.string(response.getRcode())).append("\n");
            List<Record> answers = response.getSection(Section.ANSWER);
            sb.append("\n");
            if (answers.isEmpty()) {
                sb.append("No ").append(Type.string(recordType)).append(" records");
                for (Record record : response.getSection(Section.AUTHORITY)) {
                    sb.append("\n").append(record);
                }
            } else {
                for (Record record : answers) {
                    sb.append(record).append("\n");
                }
            }
        } catch (Exception e) {
            sb.append("Error: ").append(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
        return sb.toString().trim();
    }
}
