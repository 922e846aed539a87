// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public class w01 implements xq {
    public final android.os.Bundle bundle;

    public w01(android.os.Bundle bundle) {
        this.bundle = bundle;
    }

    public static xq b(android.os.Bundle bundle) {
        return new w01(bundle);
    }
}
