// Stand-in for a library result holder as the code names it: subscribers are started one at a time, in order.
package results;

import java.util.ArrayDeque;

public class ResultHolder {
    public final ArrayDeque<Object> resultQueue = new ArrayDeque<>();
    public Object current;

    public void startNext() {
        current = resultQueue.poll();
    }
}
