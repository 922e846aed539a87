// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class wk2 {
    public static void a(wk2 owner) {
    }

    public static void b(wk2 owner) {
    }

    public static void c(wk2 owner) {
    }
}
