/*
 * Builds Handlers whose messages are asynchronous, so synchronization barriers on the looper do
 * not hold them back, choosing the way to build them by platform level. The initializer also runs
 * createAsyncHandler once for the main looper when the object is first loaded.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching keeps any reflection failure from breaking object initialization.
     */
    init {
        // Built eagerly for the main looper; any failure is swallowed.
        runCatching {
            DeviceEvent(false, createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // From Android P onward Handler.createAsync is called through reflection, and any failure
        // there propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
        // Below P the three-argument constructor with an async flag is looked up; if it is absent,
        // a plain synchronous Handler on the same looper is returned.
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
