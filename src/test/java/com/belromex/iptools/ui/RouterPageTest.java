package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belromex.iptools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.ui.RouterChromeClient;
import prefs.Prefs;
import servers.RouterServer;
import web.RouterWebClient;

@RunWith(RobolectricTestRunner.class)
public class RouterPageTest {

    /**
     * A fresh server for each test, made in setUp and closed in tearDown.
     */
    private RouterServer server;

    /** What the WebView does with the credentials it is given: the request again, with them. */
    static final class Login extends HttpAuthHandler {
        /**
         * The response code of the replayed request; -1 when the connection fails and 0 after
         * cancel.
         */
        int status;

        @Override
        public void proceed(String user, String password) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.9/").openConnection();
                // The Basic auth header is "Basic " plus the Base64 of the user, a colon and the
                // password, encoded as UTF-8.
                c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                        .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
                status = c.getResponseCode();
            } catch (Exception e) {
                status = -1;
            }
        }

        @Override
        public void cancel() {
            status = 0;
        }
    }

    static final class SslChoice extends SslErrorHandler {
        /**
         * Holds "proceed" or "cancel" after the client answers, and null until then.
         */
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Before
    public void setUp() throws Exception {
        Prefs.putBoolean("boarding", true);
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so the page sees Wi-Fi as connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        // Shift binds tighter than |, so this is 127 + (9 << 24) = 150995071: the first octet in
        // the lowest byte and the last in the highest.
        dhcp.gateway = 127 | 9 << 24; // 127.0.0.9, in the int order DhcpInfo keeps
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        server = new RouterServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the page and waits for the gateway check to load the found address. */
    private RouterPage open() throws Exception {
        RouterPage page = Robolectric.buildActivity(RouterPage.class).setup().get();
        // Polls up to 250 times at 20 ms, about 5 s, until the WebView has loaded any URL.
        for (int i = 0; i < 250 && shadowOf(page.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latest() {
        // Idling first lets a dialog shown by posted work become the latest one.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void findsTheGatewayAsksForCredentialsOn401AndLoadsWithThem() throws Exception {
        RouterPage page = open();
        // The gateway answers 401 to the check, so the page loads the gateway address itself
        assertEquals("http://127.0.0.9", shadowOf(page.webView).getLastLoadedUrl());
        RouterWebClient client = (RouterWebClient) shadowOf(page.webView).getWebViewClient();

        // Progress and title follow the load
        client.onPageStarted(page.webView, "http://127.0.0.9", null);
        assertEquals(View.VISIBLE, page.progressIndicator.getVisibility());
        RouterChromeClient chrome = (RouterChromeClient) shadowOf(page.webView).getWebChromeClient();
        chrome.onProgressChanged(page.webView, 60);
        assertEquals(60, page.progressIndicator.getProgress());
        chrome.onReceivedTitle(page.webView, "Router admin");
        assertEquals("Router admin", page.getTitle().toString());
        client.onPageFinished(page.webView, "http://127.0.0.9");
        assertEquals(View.GONE, page.progressIndicator.getVisibility());

        // The 401 asks for credentials; OK answers the challenge with them
        Login login = new Login();
        client.onReceivedHttpAuthRequest(page.webView, login, RouterServer.HOST, RouterServer.REALM);
        // The auth dialog has user and password fields; OK proceeds with them, so Login replays
        // the request and the server answers 200.
        AlertDialog dialog = latest();
        ((TextView) dialog.findViewById(R.id.router_auth_user)).setText("admin");
        ((TextView) dialog.findViewById(R.id.router_auth_password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(200, login.status);
        assertEquals("admin", Prefs.getString("router_username", ""));

        // The next challenge of this session is answered with them, without asking
        Login again = new Login();
        client.onReceivedHttpAuthRequest(page.webView, again, RouterServer.HOST, RouterServer.REALM);
        // Answered at once with the remembered credentials: the status is 200 and latest() is
        // still the first dialog, so no new one was shown.
        assertEquals(200, again.status);
        assertSame(dialog, latest());

        // After a load error it asks again, filled with the saved credentials; Cancel cancels
        client.onReceivedError(page.webView, -2, "", "http://127.0.0.9");
        Login third = new Login();
        // Preset to 1 so that the 0 checked below can only come from cancel.
        third.status = 1;
        client.onReceivedHttpAuthRequest(page.webView, third, RouterServer.HOST, RouterServer.REALM);
        AlertDialog asked = latest();
        assertNotSame(dialog, asked);
        // The new dialog is filled from the saved credentials, including the password.
        assertEquals("secret", ((TextView) asked.findViewById(R.id.router_auth_password)).getText().toString());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, third.status);
    }

    @Test
    public void addressDialogLoadsAndKeepsTheAddressAndResetFindsTheGatewayAgain() throws Exception {
        RouterPage page = open();
        Prefs.putString("router_username", "admin");
        shadowOf(page).clickMenuItem(R.id.action_rt_page);
        AlertDialog dialog = latest();
        // The address dialog's custom frame holds its EditText as the first child, and the field
        // starts with the gateway address.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("127.0.0.9", field.getText().toString());
        field.setText("127.0.0.9/status");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://127.0.0.9/status", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("127.0.0.9/status", Prefs.getString("router_addr", ""));
        // A new address forgets the credentials of the old one
        assertEquals("", Prefs.getString("router_username", "x"));

        shadowOf(page).clickMenuItem(R.id.action_rt_page);
        // The neutral button resets: the saved address is cleared and the gateway check runs
        // again, which the loop below waits for.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("", Prefs.getString("router_addr", ""));
        for (int i = 0; i < 250 && !"http://127.0.0.9".equals(shadowOf(page.webView).getLastLoadedUrl()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("http://127.0.0.9", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void sslWarningProceedsOrCancelsAndLaterTurnsItOff() throws Exception {
        RouterPage page = open();
        RouterWebClient client = (RouterWebClient) shadowOf(page.webView).getWebViewClient();

        SslChoice ok = new SslChoice();
        // A null SslError is passed; the dialog's positive button proceeds and leaves https_warn
        // on.
        client.onReceivedSslError(page.webView, ok, null);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("proceed", ok.answer);
        assertTrue(Prefs.getBoolean("https_warn", true));

        SslChoice later = new SslChoice();
        client.onReceivedSslError(page.webView, later, null);
        Dialog warning = latest();
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("cancel", later.answer);
        assertFalse(Prefs.getBoolean("https_warn", true));

        // With the warning off no dialog is shown and the load is cancelled
        SslChoice off = new SslChoice();
        client.onReceivedSslError(page.webView, off, null);
        // No new dialog appears: latest() is still the earlier warning, and the handler was
        // cancelled directly.
        assertSame(warning, latest());
        assertEquals("cancel", off.answer);
    }
}
