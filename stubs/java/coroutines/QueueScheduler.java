// Stand-in for kotlinx.coroutines' CoroutineDispatcher as a LimitedDispatcher's queue sees it, as the code names it;
// called members only.
package coroutines;

import scheduling.TaskQueue;

public interface QueueScheduler {
    boolean shouldDispatch(TaskQueue queue);

    void dispatch(TaskQueue queue, Runnable task);
}
