// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class uk2 {
    public static void a(uk2 owner) {
    }

    public static void b(uk2 owner) {
    }

    public static void c(uk2 owner) {
    }
}
