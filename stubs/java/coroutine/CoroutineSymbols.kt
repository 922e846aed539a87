// Stand-in for a kotlinx.coroutines internal as the code names it; called members only.
package coroutine

object CoroutineSymbols {
    @JvmField
    val completingWaitingChildren: Any = Any()

    @JvmStatic
    fun unboxState(state: Any?): Any? = state
}
