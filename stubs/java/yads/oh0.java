// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

import kotlin.jvm.internal.v_2;

public class oh0 {
    public static void b(v_2 task) {
    }
}
