/*
 * Runs one of thirty actions on an untyped target, chosen by the integer kind, casting target to
 * the type that branch expects. A kind and target that do not match fail with ClassCastException
 * only when run executes, not at construction. Most branches forward to an existing method. Three
 * carry their own logic: settling a side sheet, persisting a marked key-value snapshot, and
 * dropping a reference count.
 */
package app.callbacks

import com.bumptech.glide.manager.q_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.yandex.div.core.view2.errors.VariableMonitorView
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import concurrency.QueuedTask
import deferred.DeferredTask

import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.e_2
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.impl.y0_2

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.v_2

import metadata.KeyValueStore
import metadata.MetadataWriter
import pending.PendingTask
import persistence.WriteTarget
import refcount.RefCounter
import settling.SettleRunnable

import yads.dd0
import yads.ek0
import yads.f43
import yads.fd0
import yads.g43
import yads.if_
import yads.kb0
import yads.l00
import yads.oh0
import yads.ph3
import yads.sb3
import yads.tp2
import yads.u61
import yads.u62
import yads.uj
import yads.vg_2
import yads.w62
import yads.wg_2
import yads.xt1
import yads.zc0
import yads.zc2

// Runs one of several callbacks on [target], chosen by [kind].
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Any kind outside 0–28, including a negative one, falls through to the last branch, which
        // requires a ViewPagerFixedSizeLayout.
        when (kind) {
            0 -> (target as dd0).a()
            1 -> ek0.a(target as ek0)
            2 -> f43.a(target as g43)
            3 -> fd0.a(target as zc0)
            4 -> if_.a(target as QueuedTask)
            5 -> (target as kb0).d()
            6 -> oh0.b(target as v_2)
            7 -> ph3.a(target as ph3)
            8 -> sb3.a(target as sb3)
            9 -> (target as tp2).b()
            10 -> u61.a(target as u61)
            11 -> u62.a(target as w62)
            12 -> (target as uj).b()
            13 -> wg_2.a(target as vg_2)
            14 -> xt1.a(target as l00)
            15 -> xt1.a(target as xt1)
            16 -> zc2.a(target as zc2)
            17 -> VariableMonitorView.a(target as VariableMonitorView)
            18 -> (target as e_2).a()
            19 -> e2_2.a(target as e2_2)
            20 -> (target as u1_2).e()
            21 -> u1_2.a(target as Array<Any?>)
            22 -> (target as y0_2).o()
            23 -> {
                val settle = target as SettleRunnable
                // The pending flag is cleared whether or not the sheet is still settling, so it is
                // false after every run of this branch.
                settle.isPending = false
                val behavior = settle.behavior as SideSheetBehavior<*>
                // The drag helper is private to the behavior: while the sheet still settles
                // (state 2), setState settles it on toward the same target state.
                if (behavior.state == 2) {
                    behavior.setState(settle.targetState)
                }
            }

            24 -> {
                val holder = target as q_2
                (holder.connection as AtomicReference<Any?>).set(null)
                var snapshot: Map<*, *>? = null
                // Under the holder's lock a snapshot is taken only when executor's mark is set,
                // and the mark is then cleared. Concurrent runs therefore write each marked change
                // at most once, and the persist call runs after both locks are released.
                synchronized(holder) {
                    val marked = holder.executor as AtomicMarkableReference<Any?>
                    if (marked.isMarked) {
                        val loadData = marked.reference as KeyValueStore
                        synchronized(loadData) {
                            // The entries are copied under the store's own lock, so the snapshot
                            // is never read while the store is being changed, and the copy is
                            // wrapped read-only.
                            snapshot = Collections.unmodifiableMap(HashMap(loadData.entries))
                        }
                        // This keeps the same store reference but resets the mark, so later runs
                        // write nothing until something marks it again.
                        marked.set(marked.reference, false)
                    }
                }
                val loadData = snapshot
                // The snapshot is still null when the mark was unset, and nothing is persisted in
                // that case.
                if (loadData != null) {
                    val writeTarget = holder.fragment as WriteTarget
                    (writeTarget.writer as MetadataWriter).persistKeys(writeTarget.id as String, loadData, holder.delivered)
                }
            }
            25 -> DeferredTask.execute(target as DeferredTask)
            26 -> PendingTask.execute(target as PendingTask)
            27 -> {
                val counter = target as RefCounter
                // The new count is stored before it is checked. For example, 1 becomes 0 and calls
                // onReleased, while 0 becomes -1, stays stored as -1 and throws with the message
                // "-1".
                val count = counter.count - 1
                counter.count = count
                if (count <= 0) {
                    if (count < 0) {
                        throw IllegalStateException(counter.count.toString())
                    } else {
                        counter.listener.onReleased()
                    }
                }
            }

            28 -> (target as CarouselLayoutManager).requestLayout()
            else -> (target as ViewPagerFixedSizeLayout).requestLayout()
        }
    }
}
