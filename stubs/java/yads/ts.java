// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class ts {
    public static void a(ts owner, g9_2 counters) {
    }

    public static void b(ts owner, g9_2 counters) {
    }
}
