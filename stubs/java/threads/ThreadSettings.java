// Stand-in for Firebase's CustomThreadFactory settings as the code names it; called members only.
package threads;

import android.os.StrictMode;

public class ThreadSettings {
    public final int priority;
    /** Null keeps the thread's policy. */
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
