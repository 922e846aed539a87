// Stand-in for an AppLovin SDK ad-view internal (obfuscated name kept by the code); called members only. The
// stand-in shows no ads, so the callbacks have nothing to do.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void a(a_2 view, MotionEvent event) {
    }

    public static void t(a_2 view, WebView webView) {
    }

    public static void p(a_2 view, AppLovinAd ad) {
    }
}
