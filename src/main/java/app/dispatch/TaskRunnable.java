package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.p2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.belromex.iptools.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.vungle.ads.internal.load.c_2$b;
import com.vungle.ads.internal.load.e_2$a;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import app.ui.listener.MultiTypeListener;
import yads.ao0;
import yads.do0;

/**
 * Runnable that performs one of several deferred tasks, picked by {@code type}, on its two operands.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Each type expects specific operand classes. A mismatch fails with ClassCastException when
     * run, not at construction.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScanController controller = (ScanController) this.first;
                PageState state = (PageState) this.second;
                // Acknowledgements may arrive over several pages. The snapshot is applied only
                // once the count reaches exactly zero.
                controller.pendingAcks -= state.ackCount;
                // A discontinuity reason is kept until the final page, so an earlier report is not
                // lost.
                if (state.hasDiscontinuity) {
                    controller.pendingDiscontinuityReason = state.discontinuityReason;
                    controller.hasPendingDiscontinuity = true;
                }
                if (controller.pendingAcks == 0) {
                    media.Timeline timeline = ((PlaybackSnapshot) state.snapshot).timeline;
                    // Going from a non-empty to an empty timeline drops the pending seek target:
                    // index -1, position 0.
                    if (!controller.playbackSnapshot.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.pendingWindowIndex = -1;
                        controller.pendingPositionMs = 0;
                    }
                    if (!timeline.isEmpty()) {
                        List<media.Timeline> timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // Each source holder receives the child timeline at the same index, so the
                        // two counts must match.
                        util.Checks.checkState(timelines.size() == controller.sourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((SourceHolder) controller.sourceHolders.get(i)).timeline = timelines.get(i);
                        }
                    }
                    // Stays at this value when no position discontinuity is reported.
                    long positionDiscontinuityNewPositionMs = -9223372036854775807L;
                    boolean positionDiscontinuity = false;
                    if (controller.hasPendingDiscontinuity) {
                        // A discontinuity counts only if the period changed or the position moved.
                        positionDiscontinuity = !((PlaybackSnapshot) state.snapshot).periodId.equals(controller.playbackSnapshot.periodId) || ((PlaybackSnapshot) state.snapshot).discontinuityPositionUs != controller.playbackSnapshot.positionUs;
                        if (positionDiscontinuity) {
                            // Empty timelines and ad periods use the reported position unchanged.
                            if (timeline.isEmpty() || ((PlaybackSnapshot) state.snapshot).periodId.isAd()) {
                                positionDiscontinuityNewPositionMs = ((PlaybackSnapshot) state.snapshot).discontinuityPositionUs;
                            } else {
                                PlaybackSnapshot mediaPeriodInfo = (PlaybackSnapshot) state.snapshot;
                                timeline.getPeriod(mediaPeriodInfo.periodId.uid, controller.period);
                                // Shifts by the period's window offset, e.g. position 5_000_000
                                // plus offset 1_000_000 gives 6_000_000.
                                positionDiscontinuityNewPositionMs = mediaPeriodInfo.discontinuityPositionUs + controller.period.windowOffsetUs;
                            }
                        }
                    }
                    // Cleared before the update so the next round starts without a pending
                    // discontinuity.
                    controller.hasPendingDiscontinuity = false;
                    controller.updatePlaybackSnapshot((PlaybackSnapshot) state.snapshot, 1, positionDiscontinuity, controller.pendingDiscontinuityReason, positionDiscontinuityNewPositionMs);
                    return;
                }
                return;
            case 1:
                androidx.appcompat.app.u_2 executor = (androidx.appcompat.app.u_2) this.first;
                Runnable task = (Runnable) this.second;
                // executor.a() runs even when the task throws.
                try {
                    task.run();
                    return;
                } finally {
                    executor.a();
                }
            case 2:
                audio.AudioEventDispatcher eventDispatcher = (audio.AudioEventDispatcher) this.first;
                // waits until no other thread holds this lock
                synchronized ((UpnpInfo) this.second) {
                }
                PlayerCallback callback = eventDispatcher.listener;
                int sdkVersion = util.Platform.sdkVersion;
                analytics.EventCollector collector = ((bridge.CollectorOwner) callback.controller).collector;
                collector.dispatch(collector.snapshotFor(collector.currentPeriod), 1013, new ListenerAction(21));
                return;
            case 3:
                MultiTypeListener listener = (MultiTypeListener) this.first;
                audio.AudioEvent audioEvent = (audio.AudioEvent) this.second;
                audio.AudioEventDispatcher rendererDispatcher = ((audio.AudioRenderer) listener.target).eventDispatcher;
                Handler handler = rendererDispatcher.handler;
                // Without a handler the event is dropped.
                if (handler != null) {
                    handler.post(new audio.AudioEventTask(rendererDispatcher, audioEvent, 2));
                    return;
                }
                return;
            case 4:
                // Cases 4 to 11, 15 to 20, 26 and 27 only pass both operands to the static method
                // named in the call.
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) this.first, (Long) this.second);
                return;
            case 5:
                AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) this.first, (p2_2) this.second);
                return;
            case 6:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) this.first, (MotionEvent) this.second);
                return;
            case 7:
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) this.first, (WebView) this.second);
                return;
            case 8:
                com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) this.first, (AppLovinAd) this.second);
                return;
            case 9:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.first, (AppLovinNativeAdImpl) this.second);
                return;
            case 10:
                ImageViewUtils.b((ImageView) this.first, (Bitmap) this.second);
                return;
            case 11:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.first, (AppLovinAd) this.second);
                return;
            case 12:
                com.google.android.material.datepicker.j watcher = (com.google.android.material.datepicker.j) this.first;
                String pattern = (String) this.second;
                TextInputLayout textInputLayout = watcher.b;
                DateFormat dateFormat = watcher.d;
                Context context = textInputLayout.getContext();
                String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                String useFormat = context.getString(R.string.mtrl_picker_invalid_format_use);
                Object[] formatArgs = new Object[1];
                // Character 160 is a no-break space, so the pattern and the sample date do not
                // wrap inside the error text.
                formatArgs[0] = pattern.replace(' ', (char) 160);
                String useMessage = String.format(useFormat, formatArgs);
                String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
                Object[] exampleArgs = new Object[1];
                exampleArgs[0] = dateFormat.format(new Date(com.google.android.material.datepicker.i0_2.f().getTimeInMillis())).replace(' ', (char) 160);
                // The error has three lines: the problem, the expected pattern and a sample date
                // in that format.
                textInputLayout.setError(invalidFormat + "\n" + useMessage + "\n" + String.format(exampleFormat, exampleArgs));
                watcher.a();
                return;
            case 13:
                com.google.common.util.concurrent.e0_2 transformFuture = (com.google.common.util.concurrent.e0_2) this.first;
                ListenableFuture inputFuture = (ListenableFuture) this.second;
                try {
                    // A cancelled input cancels this future without interrupting it, after
                    // clearing f.
                    if (inputFuture.isCancelled()) {
                        transformFuture.f = null;
                        transformFuture.cancel(false);
                    } else {
                        try {
                            com.google.common.util.concurrent.p0_2.b(inputFuture);
                        } catch (ExecutionException exception) {
                            // The cause is unwrapped so the original failure is recorded rather
                            // than the wrapper.
                            transformFuture.i(exception.getCause());
                        } catch (Throwable throwable) {
                            transformFuture.i(throwable);
                        }
                    }
                } finally {
                    // Runs on every path, including cancellation and failure.
                    transformFuture.h(null);
                }
                return;
            case 14:
                ((com.google.common.util.concurrent.e0_2) this.first).h((result.FutureValue) this.second);
                return;
            case 15:
                com.vungle.ads.internal.p_2.a((com.vungle.ads.y_2) this.first, (ads.AdEvent) this.second);
                return;
            case 16:
                c_2$b.b((com.vungle.ads.internal.load.c_2) this.first, (loading.LoadResult) this.second);
                return;
            case 17:
                e_2$a.a((com.vungle.ads.internal.load.e_2) this.first, (Throwable) this.second);
                return;
            case 18:
                com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2) this.first, (core.ValueCallback) this.second);
                return;
            case 19:
                com.vungle.ads.internal.ui.view.k_2.b_2.b((WebView) this.first, (com.vungle.ads.internal.ui.view.k_2.b_2) this.second);
                return;
            case 20:
                com.vungle.ads.internal.util.k_2.a((String) this.first, (function.Transform) this.second);
                return;
            case 21:
                db.DeferredProvider deferredProvider = (db.DeferredProvider) this.first;
                inject.Provider provider = (inject.Provider) this.second;
                // the delegate may replace the empty placeholder only once
                if (deferredProvider.delegate != db.DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                inject.DeferredHandler handlerToNotify;
                // The handler swap and the delegate assignment happen together under the lock. The
                // handler is notified only after the lock is released.
                synchronized (deferredProvider) {
                    handlerToNotify = deferredProvider.pendingHandler;
                    deferredProvider.pendingHandler = null;
                    deferredProvider.delegate = provider;
                }
                handlerToNotify.onAvailable(provider);
                return;
            case 22:
                db.SetProvider setProvider = (db.SetProvider) this.first;
                inject.Provider newProvider = (inject.Provider) this.second;
                synchronized (setProvider) {
                    // A null values list means values are not collected yet, so the provider waits
                    // in pendingProviders. Otherwise its value is added at once.
                    if (setProvider.values == null) {
                        setProvider.pendingProviders.add(newProvider);
                    } else {
                        setProvider.values.add(newProvider.get());
                    }
                }
                return;
            case 23:
                activity.HostActivity hostActivity = (activity.HostActivity) this.first;
                activity.ActivityComponent reporterState = (activity.ActivityComponent) this.second;
                hostActivity.getLifecycle().addObserver(new activity.LifecycleAction(0, reporterState, hostActivity));
                return;
            case 24:
                threads.ThreadSettings settings = (threads.ThreadSettings) this.first;
                Runnable runnable = (Runnable) this.second;
                // Priority and policy apply to the thread running this task. A null policy leaves
                // the current one in place.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 25:
                Callable callable = (Callable) this.first;
                com.google.android.gms.tasks.TaskCompletionSource taskCompletionSource = (com.google.android.gms.tasks.TaskCompletionSource) ((search.SearchQueryListener) this.second).taskFuture;
                try {
                    // Only an Exception completes the future exceptionally. An Error propagates
                    // out of run.
                    taskCompletionSource.setResult(callable.call());
                    return;
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            case 26:
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j) this.first, (ProductInfo) this.second);
                return;
            case 27:
                io.appmetrica.analytics.idsync.impl.n_2.a((io.appmetrica.analytics.idsync.impl.n_2) this.first, (RequestConfig) this.second);
                return;
            case 28:
                JobService jobService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int schedulerValue = JobInfoSchedulerService.b;
                // Passing false tells the scheduler not to reschedule this job.
                jobService.jobFinished(jobParameters, false);
                return;
            default:
                ((ao0) this.first).a((do0) this.second);
                return;
        }
    }

    /**
     * The third argument is ignored. This constructor always builds a type 13 task.
     */
    public TaskRunnable(com.google.common.util.concurrent.e0_2 first, ListenableFuture second, int ignored) {
        this.type = 13;
        this.first = first;
        this.second = second;
    }
}
