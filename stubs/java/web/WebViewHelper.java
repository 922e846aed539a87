// Stand-in for a library WebView helper as the code names it: loads the text into the view.
package web;

import android.webkit.WebView;

public final class WebViewHelper {
    private WebViewHelper() {
    }

    public static void load(WebView view, String url) {
        view.loadUrl(url);
    }
}
