// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

import android.view.View;

public class t1_2 {
    public static void a(t1_2 handler, View view) {
    }

    public static void b(t1_2 handler, View view) {
    }
}
