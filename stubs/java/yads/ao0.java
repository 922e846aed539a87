// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class ao0 {
    public static void a(im1 info, int reason, pe2 listener) {
    }

    public void a(do0 update) {
    }
}
