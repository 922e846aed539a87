// Stand-in for the AppLovin SDK logger as the code names it: a(tag, message) writes to the Android log.
package com.applovin.impl.sdk;

import android.util.Log;

public class p_2 {
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
