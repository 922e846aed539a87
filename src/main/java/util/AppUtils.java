/*
 * Gathers the static helpers the screens share: input checks for addresses, ports, MACs and host
 * names, text building and token extraction, toasts and UI-thread updates, window insets and
 * status-bar look, the connectivity check, the stored install id, and clipboard, sharing and link
 * intents. Helpers without a Context argument take the application object from
 * AutodafeBridge.instance(). The patterns serve both whole-text checks through matches() and
 * extraction from command output through findAll.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's shared helpers: validation, text, toasts, sharing, links, insets and analytics. */
public final class AppUtils {
    /** Read by a few callers and otherwise unused. */
    public static int appCode = 0;
    public static int flags = 0;

    /** Size of the icon caches of the device and menu lists. */
    public static int cacheSize = 64;

    /** Separators for splitting service records into tokens. ':' and '-' stay inside a token. */
    public static final String TOKEN_SEPARATORS = " \t\r\n,;|/\\\"'()[]{}<>=";

    /** A text that starts with a scheme, such as "http://" or "market://". */
    public static final Pattern URL_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://.*$", Pattern.DOTALL);
    public static final Pattern IPV4_PATTERN = Pattern.compile(
            "\\b(?:(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\b");
    /**
     * The lookarounds stop a match from starting or ending inside a longer run of hex digits and
     * colons; the second branch takes forms that begin with "::", such as "::1".
     */
    public static final Pattern IPV6_PATTERN = Pattern.compile(
            "(?<![0-9A-Fa-f:])(?:[0-9A-Fa-f]{1,4}:){2,7}(?::|[0-9A-Fa-f]{1,4})(?![0-9A-Fa-f:])|::(?:[0-9A-Fa-f]{1,4}:){0,5}[0-9A-Fa-f]{1,4}");
    /** A ping reply from an intermediate hop ("From 10.0.0.1 icmp_seq=1 Time to live exceeded"). */
    public static final Pattern HOP_PATTERN = Pattern.compile("(?i)\\bfrom\\s+\\S+");

    /**
     * The back-reference forces one separator throughout, so "aa:bb:cc:dd:ee:ff" and
     * "aa-bb-cc-dd-ee-ff" pass but mixed separators fail; the second branch takes twelve bare hex
     * digits.
     */
    private static final Pattern MAC_PATTERN = Pattern.compile(
            "^(?:[0-9A-Fa-f]{2}([:-]))(?:[0-9A-Fa-f]{2}\\1){4}[0-9A-Fa-f]{2}$|^[0-9A-Fa-f]{12}$");
    /**
     * The lookahead limits the whole name to 253 characters plus an optional final dot; each label
     * is 1 to 63 letters, digits, '_' or '-', with no hyphen at either end.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile(
            "^(?=.{1,253}\\.?$)[A-Za-z0-9_](?:[A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?(?:\\.[A-Za-z0-9_](?:[A-Za-z0-9_-]{0,61}[A-Za-z0-9_])?)*\\.?$");

    /** Build-time switches: nothing hides the links or turns ads off in this build. */
    private static final boolean LINKS_HIDDEN = false;
    private static final boolean ADS_DISABLED = false;

    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /**
     * The application object used by every helper that takes no Context argument.
     */
    private static Context context() {
        return AutodafeBridge.instance();
    }

    // ---- analytics, toasts ----

    public static void logEvent(String event) {
        // Only writes to logcat under TAG at info level.
        Log.i(TAG, "event " + event);
    }

    public static void showToast(final String text) {
        // A toast needs a thread with a Looper, so a call from a worker thread posts the toast to
        // the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show());
        }
    }

    /** Sets the text on the UI thread. */
    public static void showResult(Activity activity, final String text, final TextView view) {
        if (activity == null || view == null) {
            return;
        }
        activity.runOnUiThread(() -> view.setText(text));
    }

    // ---- activities and screens ----

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void finishAll(Activity activity) {
        if (activity != null) {
            // Finishes this activity and every activity below it in the task that shares its
            // affinity.
            activity.finishAffinity();
        }
    }

    /** Pads the view by the system bars; with fullScreen only the bottom bar is kept clear. */
    public static void applyInsets(Activity activity, View view, final boolean fullScreen) {
        if (view == null) {
            return;
        }
        // The padding is read once here, so each later insets pass adds the bars to the view's own
        // padding rather than to already padded values.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // Example: top padding 16 and a 24 px status bar give top 40, or 16 with fullScreen so
            // content may run under the bar; left, right and bottom always gain the bars and
            // cutout.
            v.setPadding(left + bars.left, fullScreen ? top : top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        // Asks for a new insets pass so the listener runs even when the window already dispatched
        // its insets.
        ViewCompat.requestApplyInsets(view);
    }

    /** Light or dark status bar icons after the current night mode. */
    public static void updateStatusBar(Activity activity) {
        if (!isActive(activity)) {
            return;
        }
        // Only the night bits of uiMode are compared, so any mode other than night, including
        // undefined, counts as day.
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        // True asks for dark icons suited to a light bar, so day mode gets dark icons and night
        // mode light ones, on both bars.
        controller.setAppearanceLightStatusBars(night != Configuration.UI_MODE_NIGHT_YES);
        controller.setAppearanceLightNavigationBars(night != Configuration.UI_MODE_NIGHT_YES);
    }

    /** Android 15 draws every window edge to edge, so the content then gets a wrapper. */
    public static boolean shouldWrapContent() {
        return Build.VERSION.SDK_INT >= 35;
    }

    /** Restarts the connections-log service so that it picks up the current network. */
    public static void refreshService(Activity activity) {
        try {
            // The service is named by its class text, so it is resolved only at run time; stopping
            // before starting makes it start afresh. Any failure, such as a refused start, is only
            // logged.
            Intent intent = new Intent().setClassName(activity, "com.belromex.iptools.service.ConnectionService");
            activity.stopService(intent);
            activity.startService(intent);
        } catch (Exception e) {
            Log.w(TAG, "service refresh failed", e);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEnterKey(KeyEvent event) {
        // Only the down event counts, so one press of Enter does not act twice, once on down and
        // once on up.
        return event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER);
    }

    public static boolean isLinkHidden() {
        return LINKS_HIDDEN;
    }

    public static boolean isAdsDisabled() {
        return ADS_DISABLED;
    }

    /** The paywall and rate prompts need the store, so they are offered only online. */
    public static boolean canPrompt() {
        return isOnline();
    }

    // ---- device and network ----

    public static boolean isOnline() {
        return isOnline(context());
    }

    public static boolean isOnline(Context context) {
        // A missing connectivity service and a missing active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random id made on first use and kept in the preferences. */
    public static synchronized String getUuid() {
        // synchronized so two first calls cannot create and store two different ids; the new id is
        // returned at once while apply() writes it in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
        String uuid = prefs.getString("app_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("app_uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getInstaller(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String installer;
            // API 30 and up read the installer from the install source info; older releases use
            // the package manager's installer name.
            if (Build.VERSION.SDK_INT >= 30) {
                installer = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
            // A missing or empty installer, or any exception, gives "N/A", which InstallSource.of
            // maps to UNKNOWN and isUnknown treats as unknown.
            return TextUtils.isEmpty(installer) ? "N/A" : installer;
        } catch (Exception e) {
            return "N/A";
        }
    }

    // ---- validation ----

    public static boolean hasText(String text) {
        // Whitespace-only text counts as empty.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isUnknown(String text) {
        // The marker words are compared trimmed and in any case, so " unknown " and "n/a" both
        // count.
        return TextUtils.isEmpty(text) || "N/A".equalsIgnoreCase(text.trim()) || "unknown".equalsIgnoreCase(text.trim());
    }

    /** A MAC with ':' or '-' separators or none; the all-zero and Android's 02:00:00:00:00:00 are not usable. */
    public static boolean isValidMac(String mac) {
        if (TextUtils.isEmpty(mac) || !MAC_PATTERN.matcher(mac.trim()).matches()) {
            return false;
        }
        // Separators are removed before the comparison, so "00:00:00:00:00:00" and "000000000000"
        // are both rejected.
        String digits = mac.trim().replace(":", "").replace("-", "");
        return !digits.equals("000000000000") && !digits.equals("020000000000");
    }

    public static boolean isIpv4(String ip) {
        return !TextUtils.isEmpty(ip) && IPV4_PATTERN.matcher(ip.trim()).matches();
    }

    public static boolean isIpv6(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        String s = ip.trim();
        // A zone suffix is dropped: "fe80::1%wlan0" is checked as "fe80::1". A '%' at index 0 is
        // kept and then fails the character check.
        int zone = s.indexOf('%');
        if (zone > 0) {
            s = s.substring(0, zone);
        }
        // Requiring a colon and only hex digits, colons and dots keeps names out, so getByName
        // below only parses a literal; a malformed literal throws and gives false.
        if (s.indexOf(':') < 0 || !s.matches("[0-9A-Fa-f:.]+")) {
            return false;
        }
        try {
            // A literal with ':' is parsed, never looked up.
            return InetAddress.getByName(s) instanceof java.net.Inet6Address;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIpAddress(String ip) {
        return isIpv4(ip) || isIpv6(ip);
    }

    public static boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String s = host.trim();
        // Trimmed first, so surrounding spaces do not fail either check.
        return isIpAddress(s) || HOST_PATTERN.matcher(s).matches();
    }

    /** A valid host that is a name, not an address. */
    public static boolean isHostname(String host) {
        return isValidHost(host) && !isIpAddress(host.trim());
    }

    public static boolean isValidPort(int port) {
        return port > 0 && port <= 65535;
    }

    // ---- text ----

    public static String getText(EditText input) {
        if (input == null || input.getText() == null) {
            return "";
        }
        return input.getText().toString().trim();
    }

    /** Strips a scheme, user info, path and spaces from a typed address: "http://a.b/c" gives "a.b". */
    public static String normalizeHost(String host) {
        if (host == null) {
            return "";
        }
        String s = host.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(0, slash);
        }
        // lastIndexOf takes the part after the final '@'; the path is already cut, so an '@'
        // inside it cannot match.
        int at = s.lastIndexOf('@');
        if (at >= 0) {
            s = s.substring(at + 1);
        }
        return s.replace(" ", "");
    }

    /** The label in bold, followed by the value when there is one. */
    public static CharSequence formatLabel(String label, String value) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (label != null) {
            sb.append(label);
            // The bold span covers just the label; because the span is exclusive at its end, the
            // value appended after it stays plain.
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (value != null) {
            // With a null label the value still gets its leading space.
            sb.append(" ").append(value);
        }
        return sb;
    }

    /** Dialog button text, in bold. */
    public static CharSequence formatLabel(String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static String formatDate(long time) {
        // Formats in the device's default locale and time zone, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    public static Iterable<String> splitTokens(String text, String separators) {
        ArrayList<String> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return tokens;
        }
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Runs of separators produce no empty tokens: "a, b;;c" with TOKEN_SEPARATORS gives
            // "a", "b", "c".
            if (separators.indexOf(c) >= 0) {
                if (token.length() > 0) {
                    tokens.add(token.toString());
                    token.setLength(0);
                }
            } else {
                token.append(c);
            }
        }
        if (token.length() > 0) {
            tokens.add(token.toString());
        }
        return tokens;
    }

    /** Every distinct match of each pattern in turn. */
    public static ArrayList<String> findAll(String text, Pattern... patterns) {
        ArrayList<String> found = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return found;
        }
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(text);
            // All matches of the first pattern come before any of the next, and a text already
            // found is skipped, so an address that appears twice is listed once.
            while (matcher.find()) {
                String match = matcher.group();
                if (!found.contains(match)) {
                    found.add(match);
                }
            }
        }
        return found;
    }

    /** The app name, the tool title with the host, then the body. */
    public static String buildShareText(Context context, String title, String host, String body) {
        StringBuilder sb = new StringBuilder();
        // Example: title "Ping" and host "a.b" give the app name, " - Ping (a.b)", a blank line
        // and the body; an empty host leaves out the parentheses.
        sb.append(context.getString(R.string.app_name)).append(" - ").append(title);
        if (!TextUtils.isEmpty(host)) {
            sb.append(" (").append(host).append(")");
        }
        sb.append("\n\n");
        if (body != null) {
            sb.append(body);
        }
        return sb.toString();
    }

    // ---- clipboard, sharing, links ----

    public static void copyToClipboard(Context context, String text) {
        copyToClipboard(context, text, true);
    }

    public static void copyToClipboard(Context context, String text, boolean notify) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
            if (notify) {
                showToast(context.getString(R.string.app_copied));
            }
        } catch (Exception e) {
            showToast(context.getString(R.string.app_error));
        }
    }

    /** Sends the text through the share chooser titled chooserTitle. */
    public static void shareText(Context context, String text, String chooserTitle) {
        start(context, Intent.createChooser(sendIntent(text), chooserTitle));
    }

    /** Sends the text, through the share chooser when withChooser is set. */
    public static void shareText(Context context, String text, boolean withChooser) {
        Intent send = sendIntent(text);
        // Without the chooser, the system picks the target or asks in its own way.
        start(context, withChooser ? Intent.createChooser(send, context.getString(R.string.app_share)) : send);
    }

    private static Intent sendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** Opens the link in the app that handles it; a store link falls back to the store's web page. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            if (url.startsWith("market://")) {
                openUrl(context, "https://play.google.com/store/apps/" + url.substring("market://".length()));
            } else {
                showToast(context.getString(R.string.app_error));
            }
        }
    }

    /** This app's page in the store. */
    public static void openStorePage(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
