// Stand-in for kotlinx.coroutines' Flow (the upstream one) as the code names it; called members only.
package sources;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import streams.ValueSink;

public interface ValueSource {
    Object collect(ValueSink collector, Continuation<Unit> continuation);
}
