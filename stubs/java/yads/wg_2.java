// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class wg_2 {
    public static void a(vg_2 task) {
    }
}
