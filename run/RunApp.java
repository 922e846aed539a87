import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import servers.DnsStandIn;
import servers.GeoServer;
import servers.RouterServer;
import servers.StandInLan;
import servers.WhoisStandIn;

/**
 * The start command (./run-app): Robolectric is the Android host. It creates the Application from the manifest,
 * then the launcher activity, resumed, and does each line of the steps file (system property "steps"):
 * tap ID, type ID TEXT, pick TITLE (a drawer entry, a menu item or a dialog's list item), back, wait MS,
 * network off|on (the Wi-Fi connection drops or comes back), widget (a widget of the app put on the home screen
 * and sent the update broadcast, as the launcher does), intent ACTION [TEXT] (the main screen started with that
 * intent: SEND carries TEXT as EXTRA_TEXT, another action TEXT as the data URL) and open CLASS (an activity started
 * by its class name).
 * After each step it prints the screen (with a shown dialog, a new toast and the widget), and at the end it writes
 * a PNG of the window (system property "screenshot").
 * Like the host, it starts the activities and services the app asks for, goes back to the previous one when one finishes,
 * answers a permission request as a user who allows it, and loads what a WebView is told to (the browser engine).
 * Before the app starts it starts the stand-in servers the hosts file points at and the stand-in LAN (StandInLan),
 * and sets the device up: a Wi-Fi connection on that LAN (127.0.0.18) whose gateway is the router stand-in and whose DNS server is the DNS stand-in, a few networks in
 * range, location on, Play services and the Play Store installed, and ads that fill (so the rewarded ad can open IP Finder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;
    private android.widget.Toast toast;
    private int widgetId;
    private String loaded;
    private final java.util.Set<String> services = new java.util.HashSet<>();
    private NetworkInfo wifiNetwork;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " created");
        device();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        if (name == null || !exists(name)) {
            System.out.println("The launcher activity " + name + " is not in the build yet.");
            return;
        }
        start(launcher.setClassName(app, name));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
        print("start");
        String steps = System.getProperty("steps", "");
        List<String> lines = steps.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(steps));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line);
            print(line);
        }
        screenshot(System.getProperty("screenshot", "target/screen.png"));
    }

    private void device() throws Exception {
        new GeoServer();
        new WhoisStandIn();
        new DnsStandIn();
        new RouterServer();
        new StandInLan();
        android.provider.Settings.Global.putString(app.getContentResolver(), "device_name", "Run Phone");
        com.google.android.gms.ads.MobileAds.testFill = true;
        // The phone the app is built for: Play services and the Play Store installed (billing connects only there)
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifiNetwork, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifiNetwork);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"RunNet\"");
        shadowOf(info).setBSSID("00:00:0c:12:34:56");
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setRssi(-45);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.18")); // wlan0 of the stand-in LAN
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 127 | 9 << 24; // 127.0.0.9, the router stand-in, in DhcpInfo's int order
        dhcp.dns1 = 127 | 4 << 24; // 127.0.0.4, the DNS stand-in
        dhcp.netmask = 0x00FFFFFF;
        dhcp.leaseDuration = 86400;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Arrays.asList(network("RunNet", "00:00:0c:12:34:56", -45, 2437),
                network("Neighbour", "00:03:93:aa:bb:cc", -72, 2412), network("Office5", "00:03:93:aa:bb:cd", -80, 5180)));
    }

    private static ScanResult network(String ssid, String bssid, int level, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.frequency = frequency;
        r.capabilities = "[WPA2-PSK-CCMP][ESS]";
        r.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        return r;
    }

    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    // The activity on top, if any, goes to the background under the new one
    private void start(Intent intent) {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Service> serviceClass(String name) throws ClassNotFoundException {
        return (Class<? extends android.app.Service>) Class.forName(name);
    }

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        Activity activity = current();
        switch (parts[0]) {
            case "tap":
                view(parts[1]).performClick();
                break;
            case "type":
                ((TextView) view(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "pick":
            case "hold":
                pick(activity, line.substring(5).trim(), parts[0].equals("hold"));
                break;
            case "back":
                if (dialog() != null && shadowOf(dialog()).isCancelable()) dialog().cancel();
                else activity.onBackPressed();
                break;
            case "network":
                // The Wi-Fi connection drops (off) or comes back (on), and the system says so
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo("on".equals(parts[1]) ? wifiNetwork : null);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "widget":
                widget();
                break;
            case "intent":
                // Another app or a launcher shortcut starts the main screen with this intent, on top of what runs
                Intent intent = new Intent(parts[1]).setClassName(app, "com.belromex.iptools.ui.MainActivity");
                if (Intent.ACTION_SEND.equals(parts[1])) intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, parts[2]);
                else if (parts.length > 2) intent.setData(android.net.Uri.parse(parts[2]));
                start(intent);
                break;
            case "open":
                // The launcher starts an exported activity of the app by its class name
                start(new Intent(Intent.ACTION_MAIN).setClassName(app, parts[1]));
                break;
            case "wait":
                long until = System.currentTimeMillis() + Long.parseLong(parts[1]);
                while (System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    sleep();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
    }

    // The launcher's part: a widget of the app's provider on the home screen, and the update the system sends it
    private void widget() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        List<ResolveInfo> providers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
        if (providers.isEmpty()) throw new IllegalStateException("the app has no widget provider");
        ComponentName provider = new ComponentName(app, providers.get(0).activityInfo.name);
        widgetId++;
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, provider);
        app.sendBroadcast(update.setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
    }

    // The browser engine's part (Robolectric's WebView loads nothing): fetch the page the WebView was told to load,
    // hand a 401's challenge to the page's client, which answers with credentials or cancels, and report the page
    private void browse(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) browse(((ViewGroup) view).getChildAt(i));
        }
        if (!(view instanceof WebView) || shadowOf((WebView) view).getLastLoadedUrl() == null) return;
        String url = shadowOf((WebView) view).getLastLoadedUrl();
        if ((view.hashCode() + url).equals(loaded)) return;
        loaded = view.hashCode() + url;
        fetch((WebView) view, url, null);
    }

    private static void fetch(WebView web, String url, String credentials) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (credentials != null) {
                c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            if (c.getResponseCode() == 401) {
                Matcher realm = Pattern.compile("realm=\"([^\"]*)\"").matcher(String.valueOf(c.getHeaderField("WWW-Authenticate")));
                client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
                    @Override
                    public void proceed(String user, String password) {
                        fetch(web, url, user + ":" + password);
                    }

                    @Override
                    public void cancel() {
                    }
                }, c.getURL().getHost(), realm.find() ? realm.group(1) : "");
                return;
            }
            String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("(the web view loaded " + url + ": " + c.getResponseCode() + " " + page + ")");
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
            if (title.find() && shadowOf(web).getWebChromeClient() != null) {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
            }
            client.onPageFinished(web, url);
        } catch (java.io.IOException e) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
    }

    // The host's part: idle the main thread, answer permission requests, start what the app asked for, drop
    // finished activities
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && exists(next.getComponent().getClassName())) {
                start(next);
            } else {
                System.out.println("(an activity outside the app was asked for: " + next + ")");
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (exists(name) && services.add(name)) Robolectric.buildService(serviceClass(name), next).create().startCommand(0, 1);
        }
        while (stack.size() > 1 && current().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
        browse(current().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    // The shown dialog of the foreground activity
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null || !dialog.isShowing() ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != current()) owner = ((ContextWrapper) owner).getBaseContext();
        return owner == null ? null : dialog;
    }

    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        View view = id == 0 || dialog() == null ? null : dialog().findViewById(id);
        if (view == null && id != 0) view = current().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view with id " + idName);
        return view;
    }

    private void pick(Activity activity, String title, boolean hold) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        View view = dialog() == null ? null : withText(dialog().getWindow().getDecorView(), title);
        if (view == null) view = withText(activity.getWindow().getDecorView(), title);
        if (view == null && dialog() != null) view = scrolledTo(dialog().getWindow().getDecorView(), title);
        if (view == null) view = scrolledTo(activity.getWindow().getDecorView(), title);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof android.widget.AdapterView || parent.getClass().getName().endsWith("RecyclerView")) break;
            view = parent;
        }
        if (view == null) throw new IllegalArgumentException("no entry titled " + title);
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (hold) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    // An entry further down a list: the list scrolled to it, as a user scrolls
    private static View scrolledTo(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null || view instanceof ListView) {
            ViewGroup list = (ViewGroup) view;
            int count = view instanceof ListView ? ((ListView) view).getCount() : ((RecyclerView) view).getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                if (view instanceof ListView) ((ListView) view).setSelection(i);
                else ((RecyclerView) view).scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View found = withText(list, text);
                if (found != null) return found;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrolledTo(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String step) {
        Activity activity = current();
        System.out.println("== " + step);
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("fragment: " + f.getClass().getName());
            }
        }
        printViews(activity.getWindow().getDecorView(), "  ");
        if (dialog() != null) {
            System.out.println("dialog:");
            printViews(dialog().getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        if (widgetId > 0) {
            System.out.println("widget:");
            printViews(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId), "  ");
        }
    }

    private void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof android.widget.CompoundButton) text += ((android.widget.CompoundButton) view).isChecked() ? " (on)" : " (off)";
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            String name;
            try {
                name = app.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = "#" + view.getId();
            }
            System.out.println(indent + name + text);
        } else if (!text.isEmpty()) {
            System.out.println(indent + "-" + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent + " ");
        }
    }

    private void screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
