// Stand-in for a library's WebView helper (owner library not identified) as the code names it: loads the address.
package web;

import android.webkit.WebView;

public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void load(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
