// Stand-in for the Vungle SDK loader's callback helper, under the binary name the code imports; called members only.
package com.vungle.ads.internal.load;

import loading.LoadResult;

public final class c_2$b {
    private c_2$b() {
    }

    public static void b(c_2 loader, LoadResult result) {
    }
}
