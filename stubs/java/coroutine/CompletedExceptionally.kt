// Stand-in for a kotlinx.coroutines internal as the code names it; called members only.
package coroutine

class CompletedExceptionally(val handled: Boolean, val cause: Throwable)
