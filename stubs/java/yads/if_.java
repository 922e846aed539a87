// Stand-in for an internal class of the Yandex Mobile Ads SDK (obfuscated name kept by the code); called members only.
package yads;

import concurrency.QueuedTask;

public class if_ {
    public static void a(QueuedTask task) {
    }
}
