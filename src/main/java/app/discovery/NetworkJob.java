/*
 * Runs one of four jobs chosen by kind, with target, data, count and delay taking a meaning
 * specific to each kind. Kind 0 feeds an array of hosts into a NetToolsSession: one BackgroundTask
 * per host goes to the lookup executor, plus an extra task per host when TCP ping is on, and all
 * of them share one completion counter. Kind 1 runs a ping loop for the ping screen and builds a
 * numbered LogEntry for each attempt. Kind 2 starts a foreground service with a notification, and
 * any other kind forwards count, delay and a Bundle to a resize callback.
 */
package app.discovery;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.l_2;
import androidx.work.impl.foreground.SystemForegroundService;

import app.tools.PingFragment;

import com.bumptech.glide.manager.r_2;
import com.google.common.util.concurrent.n0;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.LogEntry;

import lookup.HostLookup;

import probe.PingResult;

import tabs.SessionCallbackProxy;

public final class NetworkJob implements Runnable {
    /**
     * 0 to 2 select their own cases, and any other value runs the default branch. The
     * SystemForegroundService and SessionCallbackProxy constructors fix kind at 2 and 3.
     */
    public final int kind;
    public final Object target;
    /**
     * The divisor for scan progress in kind 0, the number of pings in kind 1, and the notification
     * id in kind 2.
     */
    public final int count;
    public final Object data;
    /**
     * The MdnsClient argument in kind 0, the sleep in ms after each ping in kind 1, and the
     * foreground service type in kind 2 from API 29.
     */
    public final int delay;

    public NetworkJob(Object target, Object data, int count, int delay, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.count = count;
        this.delay = delay;
    }

    public NetworkJob(SystemForegroundService target, int count, Notification data, int delay) {
        kind = 2;
        this.target = target;
        this.count = count;
        this.data = data;
        this.delay = delay;
    }

    public NetworkJob(SessionCallbackProxy target, int count, int delay, Bundle data) {
        kind = 3;
        this.target = target;
        this.count = count;
        this.delay = delay;
        this.data = data;
    }

    @Override
    public final void run() {
        int delay = this.delay;
        int count = this.count;
        Object data = this.data;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    NetToolsSession session = (NetToolsSession) target;
                    // One counter is shared by every host task of this job, so each BackgroundTask
                    // can compute overall progress.
                    AtomicInteger completed = new AtomicInteger(0);
                    for (String host : (String[]) data) {
                        // A stopped session ends submission, and returning here also skips the
                        // finish call below.
                        if (!session.running) {
                            return;
                        }
                        if (session.tcpPing) {
                            session.resultQueue.execute(new n0(1, this, host, false));
                        }
                        session.lookupQueue.execute(new BackgroundTask(this, completed, host, 0));
                    }
                    // Called only after every host has been submitted.
                    session.lookupQueue.finish();
                    return;
                }
            case 1:
                {
                    r_2 lookup = (r_2) target;
                    // delivered is reset so this run's entries and final result get posted. Once
                    // it is set, here at the end or by other code, further entries are dropped.
                    lookup.delivered = false;
                    PingFragment fragment = (PingFragment) lookup.callback;
                    fragment.onFinish();
                    l_2 request = (l_2) data;
                    String host = request.host;
                    try {
                        // If resolution throws, the original host string is kept.
                        host = HostLookup.resolve(host);
                    } catch (Exception ignored) {
                    }
                    // When resolution changes the text, the label shows both values. For example,
                    // host "nas" resolving to a different string R is shown as "nas (R)".
                    if (!host.equalsIgnoreCase(request.host)) {
                        String name = request.host;
                        host = name + " (" + host + ")";
                    }
                    int i = 0;
                    // The loop stops after count pings, or as soon as the executor is no longer
                    // running.
                    while (i < count && ((tasks.TaskExecutor) lookup.executor).isRunning()) {
                        String name = request.host;
                        String line = com.bumptech.glide.c_2.ping(request, 1);
                        PingResult result;
                        // Output without "% packet loss" counts as no ping result, and a fallback
                        // probe then decides between OK and Timed out.
                        if (!TextUtils.isEmpty(line) && line.contains("% packet loss")) {
                            result = new PingResult(name, line);
                        } else {
                            result = new PingResult(name, null);
                            long time = com.bumptech.glide.c_2.probe(name, 4, 5000, 1).time;
                            if (time >= 0L) {
                                result.time = time;
                                result.status = "OK";
                            } else {
                                result.status = "Timed out";
                            }
                        }
                        String status = result.status;
                        // i is incremented before the title is built, so entries are numbered from
                        // 1.
                        i++;
                        LogEntry entry = new LogEntry();
                        Locale locale = Locale.US;
                        entry.title = "#" + i + ": " + host;
                        if (status.equalsIgnoreCase("OK")) {
                            // For example, time 12.345 and TTL 64 give "12.35 ms" then "TTL: 64"
                            // on the next line. Category 2 marks success and 3 marks failure.
                            entry.subtitle = String.format(locale, "%.2f ms\nTTL: %d", Float.valueOf(result.time), Integer.valueOf(result.ttl));
                            entry.category = 2;
                        } else {
                            entry.subtitle = "* * *\n".concat(status);
                            entry.category = 3;
                        }
                        if (!lookup.delivered) {
                            fragment.runOnUi(new n0(25, fragment, entry, false));
                        }
                        try {
                            // The sleep follows every ping, including the last one.
                            Thread.sleep(delay);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // The final onResult(null) is sent only once, and not at all if delivered was
                    // already set.
                    if (!lookup.delivered) {
                        lookup.delivered = true;
                        fragment.onResult(null);
                    }
                    return;
                }
            case 2:
                {
                    Notification notification = (Notification) data;
                    Service service = (SystemForegroundService) target;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29, the delay value is passed as the foreground service type.
                        service.startForeground(count, notification, delay);
                    } else {
                        service.startForeground(count, notification);
                    }
                    return;
                }
            default:
                ((SessionCallbackProxy) target).callback.onActivityResized(count, delay, (Bundle) data);
        }
    }
}
