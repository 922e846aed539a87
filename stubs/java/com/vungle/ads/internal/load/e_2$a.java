// Stand-in for the Vungle SDK loader's failure helper, under the binary name the code imports; called members only.
package com.vungle.ads.internal.load;

public final class e_2$a {
    private e_2$a() {
    }

    public static void a(e_2 loader, Throwable error) {
    }
}
