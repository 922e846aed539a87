// Stand-in for the AppLovin SDK's full-screen ad activity as the code names it; called members only. The stand-in
// shows no ads.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.impl.p2_2;

public class AppLovinFullscreenActivity extends Activity {
    public static void e(AppLovinFullscreenActivity activity, Long delayMs) {
    }

    public static void f(AppLovinFullscreenActivity activity, p2_2 presenter) {
    }
}
