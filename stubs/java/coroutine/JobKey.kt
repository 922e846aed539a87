// Stand-in for a kotlinx.coroutines internal as the code names it; called members only.
package coroutine

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object JobKey {
    @JvmField
    val key: CoroutineContext.Key<Job> = Job
}
