// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public final class v21 {
    private v21() {
    }

    /** Whether an ID3 frame is wanted: the stand-in keeps every frame. */
    public static boolean b(int majorVersion, int id0, int id1, int id2, int id3) {
        return true;
    }
}
