// Stand-in for the close handler of kotlinx.coroutines' awaitClose as the code names it: resumes the waiter.
package channel

import coroutine.CancellableContinuation

class ResumeCallback(private val continuation: CancellableContinuation) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
