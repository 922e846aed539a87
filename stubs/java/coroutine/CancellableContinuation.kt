// Stand-in for a kotlinx.coroutines internal as the code names it; called members only.
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/** Gives the value back from [getResult] if it came first, else resumes [delegate] with it. */
class CancellableContinuation(val resumeMode: Int, private val delegate: Continuation<Any?>) {
    private var decided = false
    private var hasValue = false
    private var value: Any? = null

    fun initCancellability() {
    }

    @Synchronized
    fun resume(result: Any?) {
        if (decided) {
            delegate.resume(result)
        } else {
            value = result
            hasValue = true
        }
    }

    @Synchronized
    fun getResult(): Any? {
        decided = true
        return if (hasValue) value else COROUTINE_SUSPENDED
    }
}
