/*
 * Serves two jobs from one WebViewClient, picked by the constructor: mode 0 wraps another
 * WebViewClient and hands each callback to it, and mode 1 serves a RouterPage. Each override
 * switches on mode and casts delegate to the matching type, so mode and delegate must be set
 * together, as both constructors do. For the page, most callbacks keep WebViewClient defaults.
 * Page start and finish drive its progress indicator and title, load errors raise a toast, HTTP
 * auth and SSL errors go through dialogs, and non-web links open other apps. In mode 0, both
 * URL-loading overrides consult NetUtils.shouldBlock before the wrapped client.
 */
package web;

import app.ui.listener.MultiTypeListener;

import dialogs.AlertDialogBuilder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.belromex.iptools.R;
import com.belromex.iptools.ui.RouterPage;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.auth.AuthRequest;

import app.util.DispatchAdapter;

import app.ui.SslWarningListener;

import util.AppUtils;

import prefs.Prefs;

import app.net.NetUtils;

public final class RouterWebClient extends WebViewClient {
    /**
     * 0 selects pass-through to a wrapped WebViewClient. Any other value, which only the
     * RouterPage constructor sets as 1, takes the default branches.
     */
    public final int mode;
    /**
     * Typed as Object so one field can hold either target. It is cast to WebViewClient in case 0
     * and to RouterPage in each default branch that needs it.
     */
    public final Object delegate;

    /**
     * Every callback goes to this client, including ones handled here for a RouterPage; the only
     * extra step is the blocking check in URL loading.
     */
    public RouterWebClient(WebViewClient delegate) {
        this.mode = 0;
        this.delegate = delegate;
    }

    /**
     * The page supplies the progress indicator, saved credentials, the needsReload flag, and the
     * context for dialogs, strings and activity launches.
     */
    public RouterWebClient(RouterPage router) {
        this.mode = 1;
        this.delegate = router;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Case 0 forwards the call with its arguments unchanged, and the default branch keeps
        // WebViewClient's own behaviour. Every override with no RouterPage logic follows this
        // pattern.
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).doUpdateVisitedHistory(webView, url, isReload);
                return;
            default:
                super.doUpdateVisitedHistory(webView, url, isReload);
                return;
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onFormResubmission(webView, dontResend, resend);
                return;
            default:
                super.onFormResubmission(webView, dontResend, resend);
                return;
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onLoadResource(webView, url);
                return;
            default:
                super.onLoadResource(webView, url);
                return;
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onPageCommitVisible(webView, url);
                return;
            default:
                super.onPageCommitVisible(webView, url);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onPageFinished(webView, url);
                return;
            default:
                // The indicator is read fresh on each call and may be null. The title is set
                // whether or not it exists.
                RouterPage routerPage = (RouterPage) this.delegate;
                View view = routerPage.progressIndicator;
                if (view != null) {
                    // The progress view is hidden once the page finishes, and the title is taken
                    // from the loaded page.
                    view.setVisibility(View.GONE);
                }
                routerPage.setTitle(webView.getTitle());
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onPageStarted(webView, url, favicon);
                return;
            default:
                RouterPage routerPage = (RouterPage) this.delegate;
                LinearProgressIndicator progressView = routerPage.progressIndicator;
                if (progressView != null) {
                    // Progress is reset to 0 and the view made visible on every page start. With no
                    // progress view the start is ignored.
                    progressView.setProgress(0);
                    progressView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedClientCertRequest(webView, clientCertRequest);
                return;
            default:
                super.onReceivedClientCertRequest(webView, clientCertRequest);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // In mode 1 this overload keeps the base behaviour. WebViewClient's default passes
        // main-frame errors on to the four-argument overload below, which holds the page's error
        // toast.
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedError(webView, errorCode, description, failingUrl);
                return;
            default:
                RouterPage routerPage = (RouterPage) this.delegate;
                // TextUtils.isEmpty is true for null as well as "", so an error with no
                // description shows no toast. For description "timeout", the toast text is the
                // app_error string, a line break and "timeout", then a line reading "URL: "
                // followed by failingUrl.
                if (!TextUtils.isEmpty(description)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(routerPage.getString(R.string.app_error));
                    sb.append("\n");
                    sb.append(description);
                    sb.append("\nURL: ");
                    sb.append(failingUrl);
                    AppUtils.showToast(sb.toString());
                }
                // needsReload is cleared on every error, with or without a toast, so the next HTTP
                // auth request prompts the user instead of reusing the saved credentials.
                routerPage.needsReload = false;
                return;
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, final HttpAuthHandler httpAuthHandler, final String host, final String realm) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
                return;
            default:
                // A null handler cannot be answered, so the request is ignored.
                if (httpAuthHandler != null) {
                    final RouterPage routerPage = (RouterPage) this.delegate;
                    // With needsReload false the user is prompted. Otherwise the stored savedUsername
                    // and savedPassword go straight to proceed as its username and password arguments,
                    // and no dialog is shown.
                    if (!routerPage.needsReload) {
                        // The dialog gets the host and realm, and the handler is handed to both
                        // request and handlerHolder. On this path, this method itself never calls
                        // proceed or cancel.
                        com.google.android.material.datepicker.d_2 authDialog = new com.google.android.material.datepicker.d_2(routerPage, host, realm);
                        authDialog.request = new AuthRequest(false, this, httpAuthHandler);
                        authDialog.reloadListener = new MultiTypeListener(this, 17);
                        authDialog.handlerHolder = new DispatchAdapter(httpAuthHandler, 19);
                        // An exception from show is swallowed, and the callback returns without
                        // answering the handler here.
                        try {
                            ((AlertDialog) authDialog.dialog).show();
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    }
                    httpAuthHandler.proceed(routerPage.savedUsername, routerPage.savedPassword);
                    return;
                }
                return;
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedLoginRequest(webView, realm, account, args);
                return;
            default:
                super.onReceivedLoginRequest(webView, realm, account, args);
                return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            default:
                RouterPage routerPage = (RouterPage) this.delegate;
                // https_warn defaults to true, so the warning appears unless the user turned it
                // off. No dialog is built for an activity that is no longer active. The
                // SslWarningListener behind each button acts on the handler, with kind 0 for OK
                // and 1 for later; without the dialog the handler is cancelled.
                if (Prefs.getBoolean("https_warn", true) && AppUtils.isActive(routerPage)) {
                    // A fresh dialog is built for each SSL error, so several errors in a row each
                    // get their own dialog.
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(routerPage);
                    alertDialogBuilder.setTitle(routerPage.getString(R.string.app_name));
                    alertDialogBuilder.setMessage(routerPage.getString(R.string.app_https_warn));
                    alertDialogBuilder.setPositiveButton(routerPage.getString(R.string.app_ok), new SslWarningListener(sslErrorHandler, 0));
                    alertDialogBuilder.setNegativeButton(routerPage.getString(R.string.app_later), new SslWarningListener(sslErrorHandler, 1));
                    alertDialogBuilder.create().show();
                    return;
                }
                // Without the warning the load is cancelled, as "Later" did.
                sslErrorHandler.cancel();
                return;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        switch (this.mode) {
            case 0:
                // The delegate's answer is returned as is. The base class returns false, so in
                // mode 1 a lost render process is reported as not handled.
                return ((WebViewClient) this.delegate).onRenderProcessGone(webView, renderProcessGoneDetail);
            default:
                return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
    }

    @Override
    public void onSafeBrowsingHit(WebView webView, WebResourceRequest webResourceRequest, int threatType, SafeBrowsingResponse safeBrowsingResponse) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
                return;
            default:
                super.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse);
                return;
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onScaleChanged(webView, oldScale, newScale);
                return;
            default:
                super.onScaleChanged(webView, oldScale, newScale);
                return;
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                ((WebViewClient) this.delegate).onUnhandledKeyEvent(webView, keyEvent);
                return;
            default:
                super.onUnhandledKeyEvent(webView, keyEvent);
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            case 0:
                // A null result, which the base class returns, lets the WebView fetch the resource
                // itself.
                return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, webResourceRequest);
            default:
                return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                return ((WebViewClient) this.delegate).shouldInterceptRequest(webView, url);
            default:
                return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // Returning true keeps the key event from the WebView. The base class returns
                // false, so in mode 1 every key reaches the page.
                return ((WebViewClient) this.delegate).shouldOverrideKeyEvent(webView, keyEvent);
            default:
                return super.shouldOverrideKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                // The || short-circuits: a URL that NetUtils.shouldBlock flags returns true, so
                // the WebView does not load it and the wrapped client is never asked. Otherwise
                // the wrapped client's own answer is returned. The page keeps the default for this
                // String overload.
                return NetUtils.shouldBlock(url) || ((WebViewClient) this.delegate).shouldOverrideUrlLoading(webView, url);
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intent intent;
        switch (this.mode) {
            case 0:
                // Same check as the String overload, applied to the request URL as a string.
                return NetUtils.shouldBlock(webResourceRequest.getUrl().toString()) || ((WebViewClient) this.delegate).shouldOverrideUrlLoading(webView, webResourceRequest);
            default:
                RouterPage routerPage = (RouterPage) this.delegate;
                Uri url = webResourceRequest.getUrl();
                String scheme = url.getScheme();
                // A missing scheme is treated as handled
                boolean handled = true;
                if (!TextUtils.isEmpty(scheme)) {
                    // Schemes are compared ignoring case, so "HTTPS" and "https" both return false
                    // and the WebView loads the page itself.
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        return false;
                    }
                    // mailto goes to ACTION_SENDTO, tel to ACTION_DIAL, and any other scheme to
                    // ACTION_VIEW. For example, "tel:123" builds an ACTION_DIAL intent carrying
                    // that Uri.
                    if (scheme.equalsIgnoreCase("mailto")) {
                        intent = new Intent(Intent.ACTION_SENDTO, url);
                    } else if (scheme.equalsIgnoreCase("tel")) {
                        intent = new Intent(Intent.ACTION_DIAL, url);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, url);
                    }
                    // handled turns false before the launch. If startActivity throws, for instance
                    // when no app accepts the intent, false is returned and the WebView tries to
                    // load the URL itself.
                    handled = false;
                    try {
                        routerPage.startActivity(intent);
                        // The zoom transition is applied only after the activity starts without an
                        // exception.
                        routerPage.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        handled = true;
                    } catch (Exception unused) {
                    }
                }
                // True for an empty or missing scheme or a successful launch; false when the
                // launch threw.
                return handled;
        }
    }
}
