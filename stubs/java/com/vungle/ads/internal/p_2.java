// Stand-in for a Vungle SDK internal (obfuscated name kept by the code); called members only. The stand-in SDK
// shows no ads, so an ad event has nobody to go to.
package com.vungle.ads.internal;

import ads.AdEvent;
import com.vungle.ads.y_2;

public final class p_2 {
    private p_2() {
    }

    public static void a(y_2 listener, AdEvent event) {
    }
}
