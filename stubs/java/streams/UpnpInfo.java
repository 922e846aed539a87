// Stand-in for kotlinx.coroutines' Flow as the code names it here; called members only.
package streams;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UpnpInfo {
    Object collect(ValueSink collector, Continuation<Unit> continuation);
}
