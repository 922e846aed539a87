// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class gm {
    public static void a(fm owner, int elapsedMs, long bytes, long bitrate) {
    }
}
