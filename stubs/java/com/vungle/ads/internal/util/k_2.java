// Stand-in for a Vungle SDK helper (obfuscated name kept by the code); called members only: hands the value to the
// transform.
package com.vungle.ads.internal.util;

import function.Transform;

public final class k_2 {
    private k_2() {
    }

    public static void a(String value, Transform transform) {
        transform.invoke(value);
    }
}
