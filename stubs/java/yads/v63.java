// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class v63 implements xq {
    public final android.os.Bundle bundle;

    public v63(android.os.Bundle bundle) {
        this.bundle = bundle;
    }

    public static xq a(android.os.Bundle bundle) {
        return new v63(bundle);
    }
}
