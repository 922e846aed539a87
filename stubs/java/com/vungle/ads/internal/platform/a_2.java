// Stand-in for the Vungle SDK's platform helper (obfuscated name kept by the code); called members only. The
// stand-in has no advertising id to give, so the callback is not called.
package com.vungle.ads.internal.platform;

import core.ValueCallback;

public class a_2 {
    public static void a(a_2 platform, ValueCallback callback) {
    }
}
