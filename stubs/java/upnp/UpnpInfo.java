// Stand-in for a library's WebView holder (owner library not identified) as the code names it; called members only.
package upnp;

import android.webkit.WebView;

public class UpnpInfo {
    public final WebView webView;

    public UpnpInfo(WebView webView) {
        this.webView = webView;
    }
}
