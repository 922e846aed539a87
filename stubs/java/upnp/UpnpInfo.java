// Stand-in for a library holder of a WebView as the code names it.
package upnp;

import android.webkit.WebView;

public class UpnpInfo {
    public WebView webView;
}
