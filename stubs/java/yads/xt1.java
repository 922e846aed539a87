// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class xt1 {
    public static void a(l00 task) {
    }

    public static void a(xt1 task) {
    }
}
