/*
 * Runs one of many unrelated jobs, chosen by the integer `task` given at construction, against a
 * `target` that each case casts to the type it needs. Instances are built and then run by a
 * thread, handler or executor, so each `run` call does exactly the one job its code selects. Some
 * cases chain work: case 7 posts new case-6 runners that point back at itself, case 2 hands a
 * follow-up `BackgroundTask` to the worker's executor, and case 1 keeps draining an executor's
 * queue on the current thread. Codes outside 0–20 fall to the final branch, which queues a result
 * subscriber.
 */
package app.tools

import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.belromex.iptools.R
import com.belromex.iptools.extensions.AdManager
import com.belromex.xshell.ui.XShellInputView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.yandex.mobile.ads.banner.BannerAdView
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import ads.AdEventListener
import ads.InterstitialLoadCallback
import ads.RewardedLoadCallback
import anim.AnimationState
import audio.VolumeUpdate
import audio.VolumeWatcher
import cache.ReferenceHolder
import androidx.work.impl.constraints.WorkConstraintsTracker
import jobs.DeferredTask
import logging.TaskLog
import pipeline.ProducerHolder
import producers.Producer
import refs.ReferenceEntry
import results.ResultHolder
import streams.ManagedStream
import subscribers.ResultSubscriber
import tasks.SequentialExecutor
import tasks.Task
import upnp.UpnpInfo
import util.AppUtils
import watch.BottomSheetBehavior
import watch.ProcessWatcher
import workdb.WorkDbHolder

/**
 * One `Runnable` type covers many jobs, so the meaning of `target` depends entirely on `task`; a
 * mismatched pair fails with a cast error only when `run` is called.
 */
class TaskRunner : Runnable {
    @JvmField
    val task: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, task: Int) {
        this.task = task
        this.target = target
    }

    /**
     * Fixes the code to 18, so running this instance destroys the web view taken from `info`.
     */
    constructor(info: UpnpInfo) {
        task = 18
        target = info.webView
    }

    override fun run() {
        when (task) {
            // The progress indicator, the close icon and the event log all run only while the
            // fragment reports it is alive, so a runner that arrives late does nothing.
            0 -> {
                val whois = target as WhoisFragment?
                if (whois!!.isAlive()) {
                    whois.showProgress(true)
                    whois.startButton.setImageResource(R.drawable.close)
                    AppUtils.logEvent("app_whois")
                }
            }
            1 -> {
                val executor = target as SequentialExecutor
                var task: Task?
                synchronized(executor) {
                    executor.runCount++
                    task = executor.nextTask()
                }
                if (task != null) {
                    val currentThread = Thread.currentThread()
                    // The thread is renamed after each task while it runs; the old name is kept so
                    // that the `finally` block can restore it however the loop ends.
                    val oldName = currentThread.name
                    try {
                        // Keep running queued tasks on this thread until none is left
                        while (true) {
                            val current = task!!
                            try {
                                currentThread.name = current.name
                                val logger = executor.logger
                                val queue = current.queue!!
                                val loggable = logger.isLoggable(Level.FINE)
                                // Only read when `loggable` is true, and in that case it has
                                // already been set to a real start time.
                                var stopwatch = -1L
                                if (loggable) {
                                    stopwatch = System.nanoTime()
                                    TaskLog.log(logger, current, queue, "starting")
                                }
                                var newTimeout: Long
                                try {
                                    // The value returned by the task is handed to `complete` as
                                    // its timeout.
                                    newTimeout = current.run()
                                } catch (t: Throwable) {
                                    if (loggable) {
                                        TaskLog.log(
                                            logger,
                                            current, queue,
                                            "failed a run in " + TaskLog.format(System.nanoTime() - stopwatch)
                                        )
                                    }
                                    // Rethrowing sends the failure to the outer catch, which
                                    // records the task as completed unsuccessfully.
                                    throw t
                                }
                                if (loggable) {
                                    TaskLog.log(
                                        logger,
                                        current, queue,
                                        "finished run in " + TaskLog.format(System.nanoTime() - stopwatch)
                                    )
                                }
                                // Completing the task and taking the next one happen under a
                                // single lock, so no other thread can slip in between the two
                                // steps.
                                synchronized(executor) {
                                    SequentialExecutor.complete(executor, current, newTimeout, true)
                                    task = executor.nextTask()
                                }
                            } catch (t: Throwable) {
                                // A failed task is still passed to `complete`, with -1 and
                                // `false`, before the error leaves the loop.
                                synchronized(executor) {
                                    SequentialExecutor.complete(executor, current, -1L, false)
                                }
                                // Only an interrupt is absorbed: the flag is set again and the
                                // loop stops. Any other throwable propagates after completion has
                                // been recorded.
                                if (t is InterruptedException) {
                                    Thread.currentThread().interrupt()
                                    return
                                } else throw t
                            }
                            if (task == null) {
                                return
                            }
                        }
                    } finally {
                        currentThread.name = oldName
                    }
                }
            }
            2 -> {
                val worker = target as ConstraintTrackingWorker?
                val className = worker!!.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // No class name to delegate to, so the worker ends through the same call used by
                // the other early exits.
                if (TextUtils.isEmpty(className)) {
                    androidx.work.n_2.get().error()
                    worker.e.h(androidx.work.j())
                    return
                }
                worker.f = worker.workerFactory.a(
                    worker.applicationContext, className, worker.b
                )
                // The factory returned no delegate for the class name; the worker takes the same
                // early exit.
                if (worker.f == null) {
                    androidx.work.n_2.get().debug()
                    worker.e.h(androidx.work.j())
                    return
                }
                val workSpec = WorkDbHolder.get(worker.applicationContext)
                    .database
                    .workSpecDao()
                    .getWorkSpec(worker.id.toString())
                // The worker's id has no stored work spec, so there are no constraints to check
                // and the worker exits early.
                if (workSpec == null) {
                    worker.e.h(androidx.work.j())
                    return
                }
                // The worker itself is passed as the tracker's callback, and the tracker is loaded
                // with only this worker's spec before it is checked by id.
                val tracker = WorkConstraintsTracker(
                    worker.applicationContext, worker.getTaskExecutor(), worker
                )
                tracker.replace(listOf(workSpec))
                // This branch ends through `k_2` instead of `j`, unlike the missing-data exits
                // above.
                if (!tracker.areAllConstraintsMet(worker.id.toString())) {
                    androidx.work.n_2.get().debug()
                    worker.e.h(androidx.work.k_2())
                    return
                }
                androidx.work.n_2.get().debug()
                try {
                    // The delegate's future gets a case-2 `BackgroundTask` listener that runs on
                    // the worker's background executor once the work finishes.
                    val innerFuture = worker.f.startWork()
                    innerFuture.addListener(
                        BackgroundTask(2, worker, innerFuture),
                        worker.backgroundExecutor
                    )
                } catch (throwable: Throwable) {
                    androidx.work.n_2.get().debug(throwable)
                    // If starting the delegate throws, flag `d`, read under lock `c`, decides
                    // which of the two outcomes is reported.
                    synchronized(worker.c) {
                        if (worker.d) {
                            androidx.work.n_2.get().debug()
                            worker.e.h(androidx.work.k_2())
                        } else {
                            worker.e.h(androidx.work.j())
                        }
                    }
                }
                return
            }
            3 -> {
                // The process gets up to 5 seconds to exit; an exception during the wait is
                // ignored, and the `isAlive` check below decides what happens next.
                val process = target as ProcessWatcher?
                try {
                    (process!!.process as Process).waitFor(5, TimeUnit.SECONDS)
                } catch (e: Exception) {
                }
                // Only a process still running after the first wait is killed, given up to 5 more
                // seconds, and then has its stream closed. A process that exited within the first
                // wait, say after 2 seconds, is left as it is.
                if ((process!!.process as Process).isAlive) {
                    (process.process as Process).destroyForcibly()
                    try {
                        (process.process as Process).waitFor(5, TimeUnit.SECONDS)
                    } catch (e: Exception) {
                    }
                    ProcessWatcher.close(process.stream())
                }
            }
            4 -> {
                (target as DeferredTask?)!!.execute()
            }
            5 -> {
                try {
                    // The returned user agent is thrown away, and any throwable from the call is
                    // swallowed.
                    WebSettings.getDefaultUserAgent(target as Context?)
                } catch (t: Throwable) {
                }
            }
            6 -> {
                // Here the target is the case-7 runner, and the view is read from that runner's
                // own target.
                val runner = target as TaskRunner?
                val view = runner!!.target as XShellInputView?
                if (view!!.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
                    // The soft input is hidden only when the configuration reports a hardware
                    // keyboard, and `HIDE_IMPLICIT_ONLY` is used.
                    view.inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }
            }
            7 -> {
                val view = target as XShellInputView?
                // Re-check the keyboard once a second while the view stays active and visible
                while (view!!.active && view.visible) {
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                    }
                    // Posting to the main handler runs the case-6 check on the main thread; the
                    // loop checks `active` and `visible` again after each post.
                    view.mainHandler.post(TaskRunner(this, 6))
                }
            }
            8 -> {
                val watcher = target as ProcessWatcher?
                watcher!!.pending = false
                // `pending` is cleared before deciding whether to hide the sheet or to call `I` on
                // the behavior with the same `peek` value.
                val behavior = watcher.sheet as BottomSheetBehavior<*>?
                val helper: AnimationState? = behavior!!.O
                if (helper != null && helper.isRunning()) {
                    watcher.hide(watcher.peek)
                } else if (behavior.N == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.I(watcher.peek)
                }
            }
            9 -> {
                val watcher = target as VolumeWatcher?

                val am: AudioManager = watcher!!.audioManager
                // Both values are read for `STREAM_MUSIC`. For example, 7 of 15 gives about 0.467,
                // and a maximum of 0 leaves the progress at 0 instead of dividing by zero.
                val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Volume as a fraction of the maximum, capped at 1
                var progress = 0f
                if (maxVolume > 0 && currentVolume > 0) {
                    progress = currentVolume.toFloat() / maxVolume
                    if (progress > 1.0f) {
                        progress = 1.0f
                    }
                }
                // The new value is stored with a single `getAndSet`, and a `VolumeUpdate` is
                // posted to the view only when it differs from the last one, so repeated polls at
                // the same volume post nothing.
                watcher.changing!!.set(false)
                val old = watcher.last!!.getAndSet(progress) as Float
                if (old != progress) {
                    watcher.view!!.post(VolumeUpdate(this, progress))
                }
            }
            10 -> {
                val callback = target as InterstitialLoadCallback?
                val manager = callback!!.manager
                // Each of the ad cases from here through 15 reloads its ad only when the manager's
                // activity is online; when offline the runner does nothing.
                if (AppUtils.isOnline(manager.activity)) {
                    AdManager.loadAdmobInterstitial(manager)
                }
            }
            11 -> {
                val listener = target as qa.InterstitialLoadListener?
                val manager = listener!!.owner as AdManager
                if (AppUtils.isOnline(manager.activity)) {
                    AdManager.loadYandexInterstitial(manager)
                }
            }
            12 -> {
                val listener = target as com.google.ads.mediation.e_2?
                val manager = listener!!.manager
                if (AppUtils.isOnline(manager.activity)) {
                    // When no AdMob banner exists, the case does nothing, even when online.
                    val banner: BaseAdView? = manager.admobBanner
                    if (banner != null) {
                        banner.loadAd(AdRequest.Builder().build())
                    }
                }
            }
            13 -> {
                val listener = target as AdEventListener?
                val manager = listener!!.manager
                if (AppUtils.isOnline(manager.activity)) {
                    // When no Yandex banner exists, the case does nothing, even when online.
                    val banner: BannerAdView? = manager.yandexBanner
                    if (banner != null) {
                        banner.loadAd(com.yandex.mobile.ads.common.AdRequest.Builder().build())
                    }
                }
            }
            14 -> {
                val callback = target as RewardedLoadCallback?
                val manager = callback!!.manager
                if (AppUtils.isOnline(manager.activity)) {
                    AdManager.loadAdmobRewarded(manager)
                }
            }
            15 -> {
                val listener = target as AdEventListener?
                val manager = listener!!.manager
                if (AppUtils.isOnline(manager.activity)) {
                    AdManager.loadYandexRewarded(manager)
                }
            }
            16 -> {
                val holder = target as ReferenceHolder?
                while (true) {
                    try {
                        holder!!.release((holder.queue as ReferenceQueue<*>).remove() as ReferenceEntry?)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            17 -> {
                val pager = target as ViewPager?
                pager!!.setCurrentItem(pager.currentItem, false)
            }
            18 -> {
                val webView = target as WebView?
                webView!!.destroy()
            }
            19 -> {
                val state = target as AnimationState?
                state!!.setState(0)
            }
            20 -> {
                val query = target as com.bumptech.glide.manager.q_2?
                val stream = query!!.connection as ManagedStream?
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                    }
                }
            }
            else -> {
                // Every code outside 0–20 ends up here, and the target must then be a
                // `ProducerHolder` whose producer's `object` is a `ResultHolder`.
                val producer: Producer = (target as ProducerHolder?)!!.producer
                val item = producer.`object` as ResultHolder?
                val result = ResultSubscriber(producer)
                result.owner = item
                @Suppress("UNCHECKED_CAST")
                (item!!.resultQueue as ArrayDeque<Any?>).add(result)
                if (item.current == null) {
                    item.startNext()
                }
            }
        }
    }
}
