// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public final class uv0 {
    private uv0() {
    }

    /** The stand-in SDK plays no media, so it has no extractors. */
    public static nq0[] a() {
        return new nq0[0];
    }
}
