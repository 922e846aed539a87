// Stand-in for the Vungle SDK's ad web view (obfuscated name kept by the code); called members only.
package com.vungle.ads.internal.ui.view;

import android.webkit.WebView;

public class k_2 {
    public static class b_2 {
        public static void b(WebView webView, b_2 client) {
        }
    }
}
