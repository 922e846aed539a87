// Stand-in for a Yandex Mobile Ads SDK queued task as the code names it; it has no called members.
package concurrency;

public class QueuedTask {
}
