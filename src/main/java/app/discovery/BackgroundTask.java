/*
 * Runs one of several unrelated background jobs, chosen by kind and fed by three untyped slots
 * that each case casts to the types it needs. Kind 0 is a per-host step of a LAN scan: it reports
 * progress, probes the host, labels its TTL, resolves a name by reverse lookup with a
 * system-resolver fallback, then queues follow-up tasks on the session's executors. The other
 * kinds complete futures, toggle constraint proxy components for a broadcast, record tracked
 * storage items, prepend a log entry to a list adapter, store a resource, show a confirmation
 * dialog, set precomputed text, or hand a callable's result to a Handler. Any other kind sends a
 * report through an upload queue and sleeps a back-off. Slot contents that do not match the kind
 * fail with ClassCastException at the first cast.
 */
package app.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.n1_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;

import app.storage.StorageRecord;
import app.tools.LanScanFragment;
import app.tools.PostedRunnable;
import app.ui.ConfirmDialogListener;
import app.ui.LogLoadTask;
import app.ui2.ItemListAdapter;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Consumer;

import com.belromex.iptools.R;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import crash.ReportEntry;

import device.scan.Device;

import dialogs.AlertDialogBuilder;

import search.SearchQueryListener;

import futures.SettableResult;

import app.history.HistoryStore;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.LogEntry;

import net.belvelio.MdnsClient;

import probe.ProbeResult;

import proxy.ProxyToggler;

import reports.UploadQueue;

import resources.TypedArrayWrapper;

import tracking.TaskTracker;

import worker.MainPage;
import worker.RepositoryHolder;
import worker.StateStore;

public final class BackgroundTask implements Runnable {
    /**
     * kind selects the switch case in run(): 0 to 9 have their own cases, and any other value runs
     * the default report-upload branch.
     */
    public final int kind;
    /**
     * primary, input and extra are untyped slots whose meaning is set by the case that reads them;
     * for example, kind 0 expects an AtomicInteger, a host String and a NetworkJob.
     */
    public Object primary;
    public Object input;
    public Object extra;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    public BackgroundTask(int kind, Object primary, Object input, Object extra, boolean z) {
        this.kind = kind;
        this.primary = primary;
        this.input = input;
        this.extra = extra;
    }

    /**
     * The parameter names do not match the fields they fill: the second argument goes to primary
     * and the third to input. NetworkJob calls new BackgroundTask(job, completed, host, 0), which
     * gives extra = job, primary = the completion counter and input = host, as case 0 expects.
     */
    public BackgroundTask(Object extra, Object input, Object primary, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.primary = input;
        this.input = primary;
    }

    @Override
    public final void run() {
        // success starts as true, so in case 1 an interrupted or failed future still records true.
        // foundName and nameHolder collect a resolved name in case 0, and nameHolder is reused in
        // case 9 for the callable's result.
        boolean success = true;
        String foundName = null;
        Object nameHolder = null;
        switch (kind) {
            case 0:
                {
                    String host = (String) input;
                    NetworkJob job = (NetworkJob) this.extra;
                    NetToolsSession session = (NetToolsSession) job.target;
                    // Once stop() clears running, host tasks still in the queue return without
                    // probing or reporting.
                    if (session.running) {
                        // Progress is the shared completion counter as a percentage of job.count,
                        // using integer arithmetic. With count 25, the third finished host gives 3
                        // * 100 / 25 = 12. count must not be zero.
                        int progress = ((AtomicInteger) this.primary).incrementAndGet() * 100 / job.count;
                        SearchQueryListener listener = session.eventBus;
                        ((LanScanFragment) listener.target).runOnUi(new androidx.emoji2.text.i_2(progress, 3, listener));
                        // The local address is counted for progress but never probed and gets no
                        // follow-up tasks.
                        if (!host.equalsIgnoreCase(session.localHost)) {
                            ProbeResult probe = new ProbeResult(0);
                            try {
                                // If the first probe reports a negative time, it is retried with
                                // mode argument 4. Any exception keeps the ProbeResult that was
                                // last assigned.
                                probe = com.bumptech.glide.c_2.probe(host, 1, session.timeout, 1);
                                if (probe.time < 0L) {
                                    probe = com.bumptech.glide.c_2.probe(host, 4, session.timeout, 1);
                                }
                            } catch (Exception ex) {
                            }
                            // Only hosts with a non-negative probe time get the Device update, TTL
                            // label, name lookup and result notification.
                            if (probe.time >= 0L) {
                                // getResult creates or reuses the cached Device, so concurrent
                                // tasks for the same host update one shared object.
                                Device device = session.getResult(host);
                                if (device != null) {
                                    int ttl = probe.ttl;
                                    String desc;
                                    // Only the exact TTL values 32, 64, 128 and 255 get an OS
                                    // hint. For example, ttl 64 gives "64 (like
                                    // Linux/iOS/Android/macOS)", ttl 100 gives "100 (Unknown)",
                                    // and ttl 0 or 300 gives the number followed by "(Invalid)".
                                    if (ttl > 0 && ttl <= 255) {
                                        String osHint = ttl != 32
                                                ? ttl != 64
                                                ? ttl != 128 ? ttl != 255 ? "Unknown" : "like Unix/Solaris/Cisco"
                                                : "like Windows" : "like Linux/iOS/Android/macOS" : "Legacy";
                                        desc = ttl + " (" + osHint + ")";
                                    } else {
                                        desc = ttl + " (Invalid)";
                                    }
                                    device.ttl = desc;
                                    if (!host.equalsIgnoreCase(session.localHost)) {
                                        // The job's delay value is passed to the MdnsClient
                                        // constructor.
                                        int delay = job.delay;
                                        // These labeled blocks work as a hand-written
                                        // try-with-resources. Every normal path closes mdns and
                                        // leaves through done. A Throwable other than IOException
                                        // from the lookup is kept as failure, the client is
                                        // closed, any close error is added as suppressed, and the
                                        // failure is rethrown.
                                        done:
                                        {
                                            onError:
                                            {
                                                MdnsClient mdns;
                                                String resolved;
                                                Exception error;
                                                try {
                                                    mdns = new MdnsClient(delay);
                                                    resolved = null;
                                                } catch (Exception ex) {
                                                    error = ex;
                                                    // If the client cannot be built, no lookup runs and
                                                    // foundName stays null.
                                                    break onError;
                                                }
                                                Throwable failure;
                                                afterLookup:
                                                {
                                                    try {
                                                        // An IOException from the reverse lookup is ignored
                                                        // and leaves resolved null, which sends the code to
                                                        // the system resolver below.
                                                        resolved = mdns.reverseLookup(InetAddress.getByName(host));
                                                    } catch (IOException ignored) {
                                                    } catch (Throwable t) {
                                                        failure = t;
                                                        break afterLookup;
                                                    }
                                                    Throwable caught;
                                                    afterEmpty:
                                                    {
                                                        boolean empty;
                                                        try {
                                                            empty = TextUtils.isEmpty(resolved);
                                                        } catch (Throwable t) {
                                                            caught = t;
                                                            break afterEmpty;
                                                        }
                                                        resolved:
                                                        {
                                                            if (empty) {
                                                                try {
                                                                    // An UnknownHostException from the system resolver
                                                                    // is ignored, which leaves foundName null and goes
                                                                    // straight to closing the client.
                                                                    try {
                                                                        InetAddress byName = InetAddress.getByName(host);
                                                                        String canonicalHostName = byName.getCanonicalHostName();
                                                                        // The canonical name is tried first, then the plain
                                                                        // host name. Each counts only when it differs from
                                                                        // the queried string, because the resolver returns
                                                                        // the address text itself when it finds no name.
                                                                        if (!canonicalHostName.equals(host)) {
                                                                            foundName = canonicalHostName;
                                                                            nameHolder = foundName;
                                                                            break resolved;
                                                                        }
                                                                        String hostName = byName.getHostName();
                                                                        if (!hostName.equals(host)) {
                                                                            foundName = hostName;
                                                                            nameHolder = foundName;
                                                                        }
                                                                        break resolved;
                                                                    } catch (UnknownHostException ignored) {
                                                                    }
                                                                } catch (Throwable t) {
                                                                    caught = t;
                                                                    break afterEmpty;
                                                                }
                                                            } else {
                                                                foundName = resolved;
                                                                nameHolder = foundName;
                                                            }
                                                        }
                                                        try {
                                                            // This close follows a successful path. If close
                                                            // throws an Exception, it is dropped, and any name
                                                            // already found stays in foundName.
                                                            mdns.close();
                                                            break done;
                                                        } catch (Exception ex) {
                                                            error = ex;
                                                            break onError;
                                                        }
                                                    }
                                                    // When a failure happens after the reverse lookup,
                                                    // the name it returned is still kept before the
                                                    // failure is rethrown.
                                                    foundName = resolved;
                                                    nameHolder = foundName;
                                                    failure = caught;
                                                }
                                                try {
                                                    mdns.close();
                                                } catch (Throwable closeError) {
                                                    try {
                                                        failure.addSuppressed(closeError);
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        break onError;
                                                    }
                                                }
                                                // Exceptions end here; errors propagate to the caller
                                                try {
                                                    // sneakyThrow rethrows failure without a
                                                    // checked-exception declaration. The throw keyword
                                                    // is there only so the compiler accepts it, since
                                                    // the call never returns.
                                                    throw sneakyThrow(failure);
                                                } catch (Exception ex) {
                                                    error = ex;
                                                }
                                            }
                                        }
                                        // The name is stored as the device's fallback only when
                                        // non-empty, so an earlier value is never replaced by
                                        // null.
                                        if (!TextUtils.isEmpty(foundName)) {
                                            device.fallbackName = foundName;
                                        }
                                    }
                                    // Posts the cached Device to the scan fragment's UI thread.
                                    session.notifyResult(host);
                                }
                            }
                            // Follow-up tasks are queued for every non-local host, whether or not
                            // it answered. The scan and port tasks are added only when the session
                            // is extended.
                            session.hostQueue.execute(new ResultTask(this, 0));
                            if (session.extended) {
                                session.scanQueue.execute(new ResultTask(this, 1));
                                session.portQueue.execute(new ResultTask(this, 2));
                            }
                        }
                    }
                    return;
                }
            case 1:
                try {
                    // An interrupted or failed future leaves success at true.
                    success = (Boolean) ((SettableResult) this.extra).get();
                } catch (InterruptedException | ExecutionException ex) {
                }
                ((StateStore) this.primary).setState((String) input, success);
                return;
            case 2:
                {
                    SettableResult future = (SettableResult) input;
                    MainPage page = (MainPage) this.extra;
                    try {
                        ((ListenableFuture) this.primary).get();
                        androidx.work.n_2 logger = androidx.work.n_2.get();
                        String label = page.spec.label;
                        logger.debug();
                        // The future returned by startWork is stored on the page and also passed
                        // to future.set.
                        future.set(page.resultFuture = page.worker.startWork());
                    } catch (Throwable t) {
                        future.setException(t);
                    }
                    return;
                }
            case 3:
                {
                    BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.extra;
                    Context context = (Context) input;
                    Intent intent = (Intent) this.primary;
                    try {
                        // Each proxy flag defaults to false, so a missing extra disables that
                        // receiver component.
                        boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        androidx.work.n_2 logger = androidx.work.n_2.get();
                        logger.debug();
                        ProxyToggler.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                        ProxyToggler.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                        ProxyToggler.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                        ProxyToggler.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    } finally {
                        // finish() sits in finally so the pending broadcast is ended even if
                        // toggling a component throws.
                        pendingResult.finish();
                    }
                    return;
                }
            case 4:
                {
                    StorageRecord record = ((WorkDatabase) this.primary).n().findById((String) input);
                    // Missing records and records that are not trackable are ignored.
                    if (record != null && record.isTrackable()) {
                        TaskTracker tracker = (TaskTracker) this.extra;
                        // The map put, list add and publish happen as one step with respect to any
                        // other code that holds the same lock.
                        synchronized (tracker.lock) {
                            tracker.tasks.put((String) input, record);
                            tracker.running.add(record);
                            tracker.notifier.publish(tracker.running);
                        }
                    }
                    return;
                }
            case 5:
                {
                    LogEntry entry = new LogEntry();
                    HistoryStore store = (HistoryStore) this.primary;
                    int size = store.items.size();
                    String label = store.title;
                    // The title is the store title followed by its current item count. For
                    // example, title "Ping" with 3 items gives "Ping (3)".
                    entry.title = label + " (" + size + ")";
                    entry.subtitle = store.subtitle;
                    entry.value = (String) input;
                    ItemListAdapter adapter = ((LogLoadTask) this.extra).activity.adapter;
                    // Inserting at index 0 in both the full list and the visible list keeps the
                    // newest entry first in each.
                    adapter.allItems.add(0, entry);
                    adapter.visibleItems.add(0, entry);
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 6:
                {
                    ((RepositoryHolder) this.primary).repository.put((String) input, (TypedArrayWrapper) this.extra);
                    return;
                }
            case 7:
                {
                    LanScanFragment fragment = (LanScanFragment) ((n1_2) this.extra).fragment;
                    // The dialog appears only while the fragment reports itself alive, so a task
                    // that runs after teardown does nothing.
                    if (fragment.isAlive()) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.hostActivity);
                        builder.setTitle(fragment.hostActivity.getString(R.string.app_name));
                        builder.setMessage(fragment.hostActivity.getString(R.string.app_lan_notify));
                        builder.setNegativeButton(fragment.hostActivity.getString(R.string.app_no), null);
                        // The dialog cannot be cancelled. The user must pick Yes, handled by
                        // ConfirmDialogListener kind 4, or No, which has no listener.
                        builder.setCancelable(false);
                        builder.setPositiveButton(fragment.hostActivity.getString(R.string.app_yes), new ConfirmDialogListener(this, 4));
                        builder.create().show();
                    }
                    return;
                }
            case 8:
                {
                    AppCompatTextView view = (AppCompatTextView) this.primary;
                    try {
                        // If the precomputed text cannot be applied, the plain text from extra is
                        // set instead.
                        view.setTextFuture((Future<PrecomputedTextCompat>) input);
                    } catch (Exception e) {
                        view.setText((CharSequence) this.extra);
                    }
                    return;
                }
            case 9:
                {
                    try {
                        // If the callable throws, nameHolder keeps its null start value, and the
                        // consumer is still posted with null.
                        nameHolder = ((Callable) this.primary).call();
                    } catch (Exception ignored) {
                    }
                    Consumer acceptor = (Consumer) input;
                    ((Handler) this.extra).post(new PostedRunnable(4, acceptor, nameHolder, false));
                    return;
                }
            default:
                {
                    Object[] args = new Object[1];
                    UploadQueue queue = (UploadQueue) this.extra;
                    ReportEntry report = (ReportEntry) this.primary;
                    // The report is sent first. Only afterwards is the counter reset to 0 and the
                    // back-off slept before returning.
                    queue.send(report, (TaskCompletionSource) input);
                    ((AtomicInteger) queue.counter.value).set(0);
                    // The delay in ms is min(one hour, base^attempts * 60000 / rate). For example,
                    // rate 10 gives 6000 ms per step, and base 2 with 3 attempts gives 8 * 6000 =
                    // 48000 ms.
                    double perMinute = 60000.0 / queue.rate;
                    double min = Math.min(3.6E6, Math.pow(queue.base, queue.attempts()) * perMinute);
                    Locale locale = Locale.US;
                    args[0] = min / 1000.0;
                    String.format(locale, "%.2f", args);
                    Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
                    long sleepMillis = (long) min;
                    try {
                        // The sleep blocks whichever thread runs this task. An interrupt ends it
                        // early without error.
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException ignored) {
                    }
                    return;
                }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
