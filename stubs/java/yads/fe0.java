// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class fe0 {
    public static Object a(Class type) {
        return null;
    }

    public static Object a(Class type, o30 factory) {
        return null;
    }

    public static Object b(Class type, o30 factory) {
        return null;
    }

    public static Object c(Class type, o30 factory) {
        return null;
    }

    public Object a(o30 factory) {
        return null;
    }
}
