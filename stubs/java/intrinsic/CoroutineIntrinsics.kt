// Stand-in for kotlin.coroutines.intrinsics as the code names it.
package intrinsic

object CoroutineIntrinsics {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
