// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

public final class zk1 {
    private zk1() {
    }

    public static int a(lk1 item) {
        return item.first;
    }

    public static int b(lk1 item) {
        return item.second;
    }
}
