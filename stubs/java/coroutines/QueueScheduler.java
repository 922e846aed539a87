// Stand-in for a kotlinx.coroutines CoroutineDispatcher as the code names it: dispatches a queue's worker.
package coroutines;

import scheduling.TaskQueue;

public interface QueueScheduler {
    boolean shouldDispatch(TaskQueue queue);

    void dispatch(TaskQueue queue, Runnable worker);
}
