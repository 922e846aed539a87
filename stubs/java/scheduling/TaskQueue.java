// Stand-in for kotlinx.coroutines' LimitedDispatcher (internal there) as the code names it: its queued tasks and the
// dispatcher that runs them.
package scheduling;

import java.util.concurrent.ConcurrentLinkedQueue;

import coroutines.QueueScheduler;

public class TaskQueue {
    public final QueueScheduler scheduler;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public TaskQueue(QueueScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** The next queued task, or null when the queue is empty. */
    public Runnable nextTask() {
        return queue.poll();
    }
}
