// Stand-in for kotlinx.coroutines' handleCoroutineException as the code names it: the error goes to the thread's handler.
package coroutines;

import logging.LogTag;

public final class CoroutineSymbols {
    private CoroutineSymbols() {
    }

    public static void handleException(LogTag context, Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
