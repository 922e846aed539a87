// Stand-in for a datatransport (CCT) value type as the code names it; called members only.
package app.transport;

import java.util.List;

public final class SimpleLogBatch extends LogBatch {
    public final List logRequests;

    public SimpleLogBatch(List logRequests) {
        this.logRequests = logRequests;
    }
}
