// Stand-in for the body a CallbackToFutureAdapter resolver runs, as the code names it; called members only.
package functions;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public interface Callback {
    Object invoke(CallbackToFutureAdapter.Completer<?> completer);
}
