// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

import android.content.Context;

public class sn0 {
    public static Object a(Context context) {
        return null;
    }

    public static Object b(Context context) {
        return null;
    }

    public static Object c(Context context) {
        return null;
    }

    public static Object d(Context context) {
        return null;
    }

    public static Object a(uf1 source) {
        return null;
    }

    public static Object b(pe0 source) {
        return null;
    }
}
