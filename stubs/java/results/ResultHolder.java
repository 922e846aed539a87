// Stand-in for a part of a result pipeline library (owner library not identified) as the code names it; called members only.
package results;

import java.util.ArrayDeque;

public class ResultHolder {
    public final ArrayDeque<Object> resultQueue = new ArrayDeque<>();
    /** The subscriber being served; null when idle. */
    public Object current;

    /** Serves the next queued subscriber. */
    public void startNext() {
        current = resultQueue.poll();
    }
}
