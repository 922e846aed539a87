// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class fs {
    public static void a(fs owner, g9_2 counters) {
    }

    public static void b(fs owner, g9_2 counters) {
    }
}
