/*
 * Runs one of fifteen jobs, chosen by the kind code fixed at construction, whenever a thread,
 * handler or view calls it as a Runnable. Kinds 0 to 8 are short steps: formatting a Wi-Fi
 * configuration into a list entry, setting text, forwarding a typeface or value, resuming a
 * continuation, stepping a swipe animation or loading a page. Kind 9 drains a task queue and kind
 * 10 runs one wrapped Runnable. Kinds 11 to 13 and the default branch do blocking lookups or
 * subnet math and report to a fragment callback, guarded by the owner's delivered flag. Each kind
 * casts payload and owner its own way, so both must be built with the types that kind expects.
 */
package app.tools;

import android.graphics.Typeface;
import android.net.wifi.WifiConfiguration;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;
import behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.ListChangeCallback;
import tasks.TaskExecutor;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import util.AppUtils;
import functions.Acceptor;
import app.net.NetUtils;
import coroutines.CancellableContinuation;
import coroutines.ConnectionEvent;
import coroutines.CoroutineSymbols;
import coroutines.QueueScheduler;
import org.apache.commons.net.util.SubnetUtils;
import model.CalcResult;
import app.model.LogEntry;
import app.threading.DeviceEvent;
import app.geo.IpLocation;
import ads.ResultCallback;
import web.WebViewHelper;
import logging.LogTag;
import scheduling.TaskQueue;
import animation.AnimationState;
import executor.ExecutorHolder;
import search.SearchQueryListener;
import subnet.Ipv6Range;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(). Any value outside 0 to 13 falls to the default
     * subnet-calculator branch.
     */
    public final int kind;
    /**
     * Not final because kind 9 rewrites it. Every other kind reads it unchanged.
     */
    public Object payload;
    /**
     * Role depends on kind. In kinds 5 and 7 payload and owner swap places: the continuation is
     * owner in kind 5 and payload in kind 7.
     */
    public final Object owner;

    /**
     * Takes the second argument as payload and the third as owner. The three-argument constructor
     * takes them in the opposite order, so callers must pick the one that matches the casts of
     * their kind.
     */
    public BackgroundTask(int kind, Object payload, Object owner, boolean unused) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Owner comes before payload here, the reverse of the four-argument constructor.
     */
    public BackgroundTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Fixed to kind 8, in which run() passes this WebView and URL to the static
     * WebViewHelper.load.
     */
    public BackgroundTask(WebViewHelper webViewHelper, WebView webView, String url) {
        this.kind = 8;
        this.payload = webView;
        this.owner = url;
    }

    /**
     * Fixed to kind 6. It keeps the behavior as owner and the view as payload so that run() can
     * repost itself on that view.
     */
    public BackgroundTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean unused) {
        this.kind = 6;
        this.owner = swipeDismissBehavior;
        this.payload = view;
    }

    @Override
    public final void run() {
        // Shared index that starts at 0. Kind 0 uses it only in the pairwise-cipher loop and kind
        // 11 only in its address loops, so each use starts from 0.
        int i = 0;
        switch (this.kind) {
            // Kind 0: the payload's target is the WifiConfiguration. Its fields are written as
            // labelled lines into one LogEntry title, which is then appended to the owner's host
            // savedAdapter.
            case 0:
                LogEntry entry = new LogEntry();
                ListChangeCallback controller = (ListChangeCallback) this.payload;
                StringBuilder sb = new StringBuilder();
                sb.append(AutodafeBridge.instance().getString(R.string.app_netid));
                sb.append(" ");
                WifiConfiguration wifiConfiguration = (WifiConfiguration) controller.target;
                sb.append(wifiConfiguration.networkId);
                // SSID and BSSID lines appear only when they are non-empty. Network id and
                // priority are always written, so the text has at least two lines.
                if (!TextUtils.isEmpty(wifiConfiguration.SSID)) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_ssid));
                    sb.append(" ");
                    sb.append(wifiConfiguration.SSID);
                }
                if (!TextUtils.isEmpty(wifiConfiguration.BSSID)) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_bssid));
                    sb.append(" ");
                    sb.append(wifiConfiguration.BSSID);
                }
                sb.append("\n");
                sb.append(AutodafeBridge.instance().getString(R.string.app_prior));
                sb.append(" ");
                sb.append(wifiConfiguration.priority);
                // Each non-empty bit set gets a labelled line with one bracketed name per set bit.
                // BitSet.size() is the capacity, so the loop visits every allocated bit, and a set
                // bit past the end of the names array prints [??]. For example,
                // allowedKeyManagement with only bit 1 set yields [WPA_PSK].
                if (!wifiConfiguration.allowedKeyManagement.isEmpty()) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_akeys));
                    sb.append(" ");
                    for (int bit = 0; bit < wifiConfiguration.allowedKeyManagement.size(); bit++) {
                        if (wifiConfiguration.allowedKeyManagement.get(bit)) {
                            sb.append("[");
                            if (bit < WifiConfiguration.KeyMgmt.strings.length) {
                                sb.append(WifiConfiguration.KeyMgmt.strings[bit]);
                            } else {
                                sb.append("??");
                            }
                            sb.append("]");
                        }
                    }
                }
                if (!wifiConfiguration.allowedProtocols.isEmpty()) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_protocols));
                    sb.append(" ");
                    for (int bit = 0; bit < wifiConfiguration.allowedProtocols.size(); bit++) {
                        if (wifiConfiguration.allowedProtocols.get(bit)) {
                            sb.append("[");
                            if (bit < WifiConfiguration.Protocol.strings.length) {
                                sb.append(WifiConfiguration.Protocol.strings[bit]);
                            } else {
                                sb.append("??");
                            }
                            sb.append("]");
                        }
                    }
                }
                if (!wifiConfiguration.allowedAuthAlgorithms.isEmpty()) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_aalgs));
                    sb.append(" ");
                    for (int bit = 0; bit < wifiConfiguration.allowedAuthAlgorithms.size(); bit++) {
                        if (wifiConfiguration.allowedAuthAlgorithms.get(bit)) {
                            sb.append("[");
                            if (bit < WifiConfiguration.AuthAlgorithm.strings.length) {
                                sb.append(WifiConfiguration.AuthAlgorithm.strings[bit]);
                            } else {
                                sb.append("??");
                            }
                            sb.append("]");
                        }
                    }
                }
                if (!wifiConfiguration.allowedGroupCiphers.isEmpty()) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_agh));
                    sb.append(" ");
                    for (int bit = 0; bit < wifiConfiguration.allowedGroupCiphers.size(); bit++) {
                        if (wifiConfiguration.allowedGroupCiphers.get(bit)) {
                            sb.append("[");
                            if (bit < WifiConfiguration.GroupCipher.strings.length) {
                                sb.append(WifiConfiguration.GroupCipher.strings[bit]);
                            } else {
                                sb.append("??");
                            }
                            sb.append("]");
                        }
                    }
                }
                // Uses the shared index i instead of a loop variable. It is still 0 here because
                // nothing earlier in kind 0 changes it.
                if (!wifiConfiguration.allowedPairwiseCiphers.isEmpty()) {
                    sb.append("\n");
                    sb.append(AutodafeBridge.instance().getString(R.string.app_aph)).append(" ");
                    while (i < wifiConfiguration.allowedPairwiseCiphers.size()) {
                        if (wifiConfiguration.allowedPairwiseCiphers.get(i)) {
                            sb.append("[");
                            if (i < WifiConfiguration.PairwiseCipher.strings.length) {
                                sb.append(WifiConfiguration.PairwiseCipher.strings[i]);
                            } else {
                                sb.append("??");
                            }
                            sb.append("]");
                        }
                        i++;
                    }
                }
                // Owner must be a WifiListTask, or this cast throws after the whole text has been
                // built.
                entry.title = sb.toString();
                ((WifiListTask) this.owner).host.savedAdapter.addItem(entry);
                return;
            // Kind 1: payload is the text view and owner is the CharSequence it shows.
            case 1:
                ((AppCompatTextView) this.payload).setText((CharSequence) this.owner);
                return;
            case 2:
                // Kind 2: the test of the worker's d field and the matching call on e run inside
                // one synchronized block on c, so they cannot interleave with other code that
                // locks the same object.
                synchronized (((ConstraintTrackingWorker) this.owner).c) {
                    if (((ConstraintTrackingWorker) this.owner).d) {
                        ((ConstraintTrackingWorker) this.owner).e.h(new androidx.work.k_2());
                    } else {
                        ((ConstraintTrackingWorker) this.owner).e.j((ListenableFuture) this.payload);
                    }
                    return;
                }
            // Kind 3: hands the typeface to the query holder's FontCallback. A null callback makes
            // this a no-op.
            case 3:
                SearchQueryListener query = (SearchQueryListener) this.payload;
                Typeface typeface = (Typeface) this.owner;
                FontCallback fontCallback = (FontCallback) query.target;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                    return;
                }
                return;
            // Kind 4: passes owner to the Acceptor held in payload.
            case 4:
                ((Acceptor) this.payload).accept(this.owner);
                return;
            // Kind 5 resumes the continuation held in owner with the event in payload, the reverse
            // of kind 7.
            case 5:
                ((CancellableContinuation) this.owner).resume((ConnectionEvent) this.payload);
                return;
            // Kind 6: while the behavior's animation state keeps advancing, the task reposts
            // itself for the view's next animation frame. A null state or a false advance() ends
            // the chain.
            case 6:
                AnimationState animationState = ((SwipeDismissBehavior) this.owner).a;
                if (animationState != null && animationState.advance()) {
                    ((View) this.payload).postOnAnimation(this);
                    return;
                }
                return;
            case 7:
                ((CancellableContinuation) this.payload).resume((DeviceEvent) this.owner);
                return;
            case 8:
                WebViewHelper.load((WebView) this.payload, (String) this.owner);
                return;
            // Kind 9: runs payload, then keeps pulling tasks from the queue on this thread until
            // nextTask returns null. A Throwable from one task goes to handleException and does
            // not stop the loop.
            case 9:
                TaskQueue queue = (TaskQueue) this.owner;
                QueueScheduler scheduler = queue.scheduler;
                // Local, so it restarts at 0 each time a re-dispatched instance runs. From 16 on,
                // the dispatch check repeats after every later task. For example, if
                // shouldDispatch refuses at 16 and accepts at 17, seventeen tasks run before the
                // hand-off.
                int count = 0;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable error) {
                        CoroutineSymbols.handleException(LogTag.DEFAULT, error);
                    }
                    Runnable task = queue.nextTask();
                    if (task == null) {
                        return;
                    }
                    // Stored before the dispatch check, so when dispatch(queue, this) later runs
                    // this instance, it starts with the task just pulled rather than one already
                    // run.
                    this.payload = task;
                    count++;
                    // After 16 tasks, hand the rest back to the scheduler so others get a turn
                    if (count >= 16 && scheduler.shouldDispatch(queue)) {
                        scheduler.dispatch(queue, this);
                        return;
                    }
                }
            // Kind 10: when the holder forbids network operations, it installs a thread policy
            // under which any network access on this thread kills the process. The policy is set
            // on the current thread and never restored, so it also covers whatever runs on that
            // thread later.
            case 10:
                ExecutorHolder holder = (ExecutorHolder) this.owner;
                if (holder.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable error) {
                    // Errors thrown by the task are swallowed
                    Log.isLoggable("GlideExecutor", Log.ERROR);
                    return;
                }
            // Kind 11: resolves the host or IP in payload, posts one LogEntry per resolved address
            // to the ConverterFragment, then signals the end with onResult(null).
            case 11:
                com.bumptech.glide.manager.r_2 lookupTask = (com.bumptech.glide.manager.r_2) this.owner;
                TaskExecutor executor = (TaskExecutor) lookupTask.executor;
                String hostOrIp = (String) this.payload;
                // c false marks the run as live. It becomes true when onResult is called, so
                // entries and the finish callback reach the fragment at most once per run.
                lookupTask.delivered = false;
                ConverterFragment converterFragment = (ConverterFragment) lookupTask.callback;
                // Called before the blocking lookups below begin.
                converterFragment.onFinish();
                try {
                    if (AppUtils.isIpAddress(hostOrIp)) {
                        InetAddress[] addrs = InetAddress.getAllByName(NetUtils.normalizeIp(hostOrIp));
                        int length = addrs.length;
                        while (i < length) {
                            InetAddress inetAddr = addrs[i];
                            // Once the executor is inactive the loop returns at once, and
                            // onResult is not called for this run.
                            if (!executor.isRunning()) {
                                return;
                            }
                            LogEntry logEntry = new LogEntry();
                            logEntry.title = inetAddr.getHostName();
                            // Checked for each entry, so posting stops as soon as delivered
                            // becomes true elsewhere during the loop.
                            if (!lookupTask.delivered) {
                                converterFragment.postResult(logEntry);
                            }
                            i++;
                        }
                    } else {
                        InetAddress[] addrs2 = InetAddress.getAllByName(NetUtils.normalizeHost(hostOrIp));
                        int length2 = addrs2.length;
                        while (i < length2) {
                            InetAddress inetAddr2 = addrs2[i];
                            if (!executor.isRunning()) {
                                return;
                            }
                            String hostInfo = inetAddr2.getHostAddress();
                            // A second blocking reverse lookup for each address. An
                            // UnknownHostException here ends the loop just as one from
                            // getAllByName does.
                            String hostname = InetAddress.getByName(hostInfo).getHostName();
                            if (!TextUtils.isEmpty(hostname)) {
                                hostInfo = String.format(Locale.US, "%s\n%s", new Object[]{hostInfo, hostname});
                            }
                            LogEntry logEntry2 = new LogEntry();
                            logEntry2.title = hostInfo;
                            if (!lookupTask.delivered) {
                                converterFragment.postResult(logEntry2);
                            }
                            i++;
                        }
                    }
                } catch (UnknownHostException ignored) {
                }
                // Reached after the loops finish or after an UnknownHostException ends them early.
                // Entries already posted stay in place, and onResult(null) marks the end.
                if (!lookupTask.delivered) {
                    lookupTask.delivered = true;
                    converterFragment.onResult(null);
                }
                return;
            // Kind 12: one blocking location lookup for the host in payload, with onFinish called
            // before it and onResult after it.
            case 12:
                com.bumptech.glide.manager.r_2 locationTask = (com.bumptech.glide.manager.r_2) this.owner;
                // kind 12 uses the same once-only flag c as kind 11. Whatever the lookup returns
                // goes straight to onResult.
                locationTask.delivered = false;
                ResultCallback locationCallback = (ResultCallback) locationTask.callback;
                locationCallback.onFinish();
                String host = (String) this.payload;
                IpLocation result = IpLocation.lookup(1, host);
                if (!locationTask.delivered) {
                    locationTask.delivered = true;
                    locationCallback.onResult(result);
                }
                return;
            // Kind 13: payload holds the target, server and port strings, in that order. An IP
            // target is normalized first. A server of USE_DEFAULT_WHOIS, in any letter case,
            // starts server discovery; any other server is queried directly.
            case 13:
                com.bumptech.glide.manager.q_2 whoisTask = (com.bumptech.glide.manager.q_2) this.owner;
                whoisTask.delivered = false;
                WhoisFragment whoisFragment = (WhoisFragment) whoisTask.fragment;
                whoisFragment.onFinish();
                String[] whoisTaskParams = (String[]) this.payload;
                String queryTarget = whoisTaskParams[0];
                if (AppUtils.isIpAddress(queryTarget)) {
                    queryTarget = NetUtils.normalizeIp(queryTarget);
                }
                String whoisServer = whoisTaskParams[1];
                String whoisPortStr = whoisTaskParams[2];
                boolean useDefault = whoisServer.equalsIgnoreCase("USE_DEFAULT_WHOIS");
                if (useDefault) {
                    // Ask IANA for the responsible server, else fall back to whois.nic.<tld> or InterNIC
                    boolean serverFound = false;
                    // Discovery asks whois.iana.org on port 43. A null reply, or one starting with
                    // Whois error, skips to the fallback below.
                    String ianaResponse = whoisTask.query(43, queryTarget, "whois.iana.org");
                    if (ianaResponse != null && !ianaResponse.startsWith("Whois error")) {
                        String extractedServer = null;
                        try {
                            String[] patterns = {"refer:\\s*([^\\s\\r\\n]+)", "Refer:\\s*([^\\s\\r\\n]+)", "Referral Server:\\s*([^\\s\\r\\n]+)", "ReferralServer:\\s*([^\\s\\r\\n]+)", "Registrar WHOIS Server:\\s*([^\\s\\r\\n]+)"};
                            int p = 0;
                            while (true) {
                                if (p >= 5) {
                                    break;
                                }
                                // Labels match in any case at any line.
                                Matcher matcher = Pattern.compile(patterns[p], Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(ianaResponse);
                                if (matcher.find()) {
                                    String ref = matcher.group(1).trim();
                                    String cleanRef = ref.replaceAll("^(whois|https?)://", "");
                                    if (!cleanRef.isEmpty()) {
                                        extractedServer = cleanRef;
                                        break;
                                    }
                                }
                                p++;
                            }
                        } catch (Exception ignored) {
                        }
                        // If no pattern matched, whoisServer is null here, and isValidHost decides
                        // whether the second set of labels is tried.
                        whoisServer = extractedServer;
                        if (AppUtils.isValidHost(whoisServer)) {
                            serverFound = true;
                        } else {
                            String extractedServer2 = null;
                            try {
                                // A second pass over labels that name a server directly. It runs
                                // only when the referral pass gave no valid host.
                                String[] directPatterns = {"whois:\\s*([^\\s\\r\\n]+)", "WHOIS Server:\\s*([^\\s\\r\\n]+)", "Whois Server:\\s*([^\\s\\r\\n]+)"};
                                int p = 0;
                                while (true) {
                                    if (p >= 3) {
                                        break;
                                    }
                                    Matcher directMatcher = Pattern.compile(directPatterns[p], Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(ianaResponse);
                                    if (directMatcher.find()) {
                                        String ref = directMatcher.group(1).trim();
                                        String cleaned2 = ref.replaceAll("^(whois|https?)://", "");
                                        if (!cleaned2.isEmpty()) {
                                            extractedServer2 = cleaned2;
                                            break;
                                        }
                                    }
                                    p++;
                                }
                            } catch (Exception ignored) {
                            }
                            whoisServer = extractedServer2;
                            serverFound = AppUtils.isValidHost(whoisServer);
                        }
                    }
                    // Fallback: for a dotted target the last label gives whois.nic.<tld>, kept
                    // only if a TCP connect to port 43 succeeds within 5000 ms, so Example.ORG
                    // tries whois.nic.org. A target without a dot, a failed connect or any other
                    // exception gives whois.internic.net.
                    if (!serverFound) {
                        try {
                            String[] parts = queryTarget.toLowerCase().split("\\.");
                            if (parts.length > 1) {
                                String tld = parts[parts.length - 1];
                                whoisServer = "whois.nic." + tld;
                                // The try-with-resources closes the probe socket as soon as the
                                // connect returns.
                                try (Socket socketTest = new Socket()) {
                                    socketTest.connect(new InetSocketAddress(whoisServer, 43), 5000);
                                }
                            } else {
                                whoisServer = "whois.internic.net";
                            }
                        } catch (Exception ignored) {
                            whoisServer = "whois.internic.net";
                        }
                    }
                }
                // A port that isn't a number falls back to 43, so the result is always delivered.
                int whoisPort = 43;
                try {
                    whoisPort = Integer.parseInt(whoisPortStr);
                } catch (NumberFormatException ignored) {
                }
                // Runs for both discovered and caller-given servers. The returned string goes to
                // onResult unchanged.
                String queryResult = whoisTask.query(whoisPort, queryTarget, whoisServer);
                if (!whoisTask.delivered) {
                    whoisTask.delivered = true;
                    whoisFragment.onResult(queryResult);
                }
                return;
            // Default kind: subnet calculator. One parameter is a CIDR string; two are an address
            // plus either a netmask or an IPv6 prefix length. Every CalcResult field starts out
            // empty, so a parse failure still delivers a result that holds only the input.
            default:
                com.bumptech.glide.manager.r_2 calcTask = (com.bumptech.glide.manager.r_2) this.owner;
                calcTask.delivered = false;
                CalcFragment calcFragment = (CalcFragment) calcTask.callback;
                calcFragment.onFinish();
                String[] params = (String[]) this.payload;
                if (params.length == 1) {
                    String flatRange = params[0];
                    CalcResult result2 = new CalcResult();
                    result2.broadcast = "";
                    result2.network = "";
                    result2.lastHost = "";
                    result2.firstHost = "";
                    result2.address = "";
                    result2.mask = "";
                    result2.cidr = flatRange;
                    result2.count = "";
                    try {
                        // The text before the slash decides between IPv4 and IPv6. With no slash,
                        // indexOf returns -1, substring throws, and the catch leaves every field
                        // but cidr empty.
                        if (AppUtils.isIpv4(flatRange.substring(0, flatRange.indexOf("/")))) {
                            SubnetUtils.SubnetInfo range = new SubnetUtils(flatRange).getInfo();
                            result2.count = Long.toString(range.getAddressCountLong());
                            result2.broadcast = range.getBroadcastAddress();
                            result2.network = range.getNetworkAddress();
                            result2.lastHost = range.getHighAddress();
                            result2.firstHost = range.getLowAddress();
                            result2.address = range.getAddress();
                            result2.mask = range.getNetmask();
                        } else {
                            Ipv6Range v6 = new Ipv6Range(flatRange);
                            BigInteger mask = v6.mask;
                            BigInteger address = v6.address;
                            // Network is address AND mask. The last address ORs in the bits that
                            // mask.xor(ALL_ONES) sets, and the count is last minus network plus
                            // one. If those are the low 8 bits, a network ending ::100 runs to
                            // ::1ff and the count is 256. Broadcast equals last host, and network
                            // equals first host.
                            result2.count = address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)).subtract(address.and(mask)).add(BigInteger.ONE).toString();
                            result2.broadcast = Ipv6Range.format(address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)));
                            result2.network = Ipv6Range.format(address.and(mask));
                            result2.lastHost = Ipv6Range.format(address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)));
                            result2.firstHost = Ipv6Range.format(address.and(mask));
                            result2.address = Ipv6Range.format(address);
                            result2.mask = Ipv6Range.format(mask);
                        }
                    } catch (Exception ignored) {
                    }
                    if (!calcTask.delivered) {
                        calcTask.delivered = true;
                        calcFragment.onResult(result2);
                        return;
                    }
                    return;
                }
                String startIp = params[0];
                String endIp = params[1];
                CalcResult result3 = new CalcResult();
                result3.broadcast = "";
                result3.network = "";
                result3.lastHost = "";
                result3.firstHost = "";
                // Address and mask keep the raw inputs even if the parsing below fails.
                result3.address = startIp;
                result3.mask = endIp;
                result3.cidr = "";
                result3.count = "";
                try {
                    // SubnetUtils(address, mask) is used only when both strings are IPv4. If
                    // either one is not, the pair is read as an IPv6 address and prefix length.
                    if (AppUtils.isIpv4(startIp) && AppUtils.isIpv4(endIp)) {
                        SubnetUtils.SubnetInfo range2 = new SubnetUtils(startIp, endIp).getInfo();
                        result3.count = Long.toString(range2.getAddressCountLong());
                        result3.broadcast = range2.getBroadcastAddress();
                        result3.network = range2.getNetworkAddress();
                        result3.lastHost = range2.getHighAddress();
                        result3.firstHost = range2.getLowAddress();
                        result3.cidr = range2.getCidrSignature();
                    } else {
                        // An empty second value means prefix 128, so 2001:db8::1 with an empty
                        // prefix becomes 2001:db8::1/128.
                        String netCidr = startIp.concat("/").concat(TextUtils.isEmpty(endIp) ? "128" : endIp);
                        Ipv6Range v62 = new Ipv6Range(netCidr);
                        BigInteger mask = v62.mask;
                        BigInteger address = v62.address;
                        result3.count = address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)).subtract(address.and(mask)).add(BigInteger.ONE).toString();
                        result3.broadcast = Ipv6Range.format(address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)));
                        result3.network = Ipv6Range.format(address.and(mask));
                        result3.lastHost = Ipv6Range.format(address.and(mask).or(mask.xor(Ipv6Range.ALL_ONES)));
                        result3.firstHost = Ipv6Range.format(address.and(mask));
                        result3.cidr = netCidr;
                    }
                } catch (Exception ignored) {
                }
                // As in the other lookup kinds, the flag is set before the callback, so a result
                // is delivered only while delivered is still false.
                if (!calcTask.delivered) {
                    calcTask.delivered = true;
                    calcFragment.onResult(result3);
                    return;
                }
                return;
        }
    }
}
