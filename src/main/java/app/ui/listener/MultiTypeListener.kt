/*
 * Routes many unrelated callbacks through one class: the constructor-set `kind` chooses the role
 * an instance plays and `target` holds the object that role works on. Each constructor fixes
 * `kind` and usually builds or stores `target`; each callback then casts `target` to the type its
 * role expects. A callback invoked on an instance built for another kind fails with a
 * ClassCastException. The roles cover list click sharing in tool screens, cascading menu hover
 * delays, digest keys, WebView message conversion, image format support, load tracking, audio sink
 * errors and the premium and rate prompts.
 */
package app.ui.listener

import actions.DeferredAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.webkit.WebView
import android.widget.EdgeEffect
import android.widget.EditText
import androidx.appcompat.app.u0_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.q1_2
import androidx.appcompat.widget.r2_2
import app.tools.PingFragment
import app.tools.ToolsPagerFragment
import app.ui2.ItemClickListener
import audio.AudioEventTask
import audio.AudioRenderer
import binding.BindTask
import cache.KeyUpdater
import capabilities.Capabilities
import com.belromex.iptools.R
import com.belromex.iptools.ui.MainActivity
import com.belromex.iptools.ui.PremiumActivity
import com.belromex.iptools.ui.RateActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import util.AppUtils as Utils
import core.PlayLogger
import core.ReportController
import core.SendTask
import crypto.EngineProvider
import crypto.EngineSource
import descriptors.Descriptor
import download.LoadTracker
import emoji.EmojiWatcher
import emoji.WatcherEditableFactory
import functions.Callback
import androidx.concurrent.futures.CallbackToFutureAdapter
import guard.LoadGuard
import helpers.CallbackHolder
import imaging.DecoderFactory
import launch.LaunchListener
import loading.LoadCallback
import loading.Loadable
import loading.Loader
import mediautil.Platform
import mediautil.Tools
import menu.CascadingPopup
import menu.ShownMenuInfo
import messaging.MessageData
import messaging.MessageListener
import mimetypes.MimeTypeUtils
import pool.ObjectPool
import prefs.Prefs
import retry.LoadErrorAction
import reviewerrors.ReviewErrors
import schema.SchemaKey
import app.adapters.ParsedConfig
import com.google.android.material.shape.AdjustedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import shape.StrokedShape
import shared.Globals
import store.InstallSource
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ConcurrentModificationException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.NoSuchPaddingException
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

class MultiTypeListener : WebMessageListenerBoundaryInterface, q1_2, MenuItemHoverListener, CallbackToFutureAdapter.Resolver<Any?>, KeyUpdater,
    com.google.android.material.button.b_2, DecoderFactory, LaunchListener, SuccessContinuation<Any?, Void?>,
    ItemClickListener, r2_2, LoadCallback, EngineProvider {
    /**
     * Fixed at construction. Only onItemClick and onItemLongClick branch on it; every other
     * callback assumes `target` already has its type.
     */
    @JvmField
    val kind: Int;
    /**
     * Can be null: the kind-25 constructor may store a null uuid, and the (kind, flag) constructor
     * leaves it unset until the caller assigns it, as onPostMessage does.
     */
    @JvmField
    var target: Any? = null;
    constructor(target: Any?, kind: Int): super() {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Builds a default `target` per kind. Kind 9 gets a four-byte buffer, exactly one int for
     * updateDigest. Kind 13 gets the concurrent map that getCached reads, and kind 28 the object
     * selectItem casts to. Any kind not listed gets AtomicInteger(0).
     */
    constructor(kind: Int): super() {
        this.kind = kind;
        when (kind) {
            9 -> { this.target = ByteBuffer.allocate(4) }
            12 -> { this.target = ObjectPool(9) }
            13 -> { this.target = ConcurrentHashMap<Any, Any>(16) }
            15 -> { this.target = ArrayList<Any>() }
            28 -> { this.target = u0_2(7, false) }
            else -> { this.target = AtomicInteger(0) }
        }
    }
    /**
     * `flag` is ignored and `target` stays null, so the caller must set it before use.
     */
    constructor(kind: Int, flag: Boolean): super() {
        this.kind = kind;
    }
    /**
     * Kind 11 wraps the flag in an AtomicBoolean, so the value can be read and changed across
     * threads.
     */
    constructor(sinkScore: Boolean): super() {
        this.kind = 11;
        this.target = AtomicBoolean(sinkScore);
    }

    /**
     * Kind 22 shares one ping result, and every other kind reads from a ToolsPagerFragment. A
     * position whose item is null shares nothing.
     */
    override fun onItemClick(position: Int) {
        when (kind) {
            22 -> {
                val ping = target as PingFragment
                val item = ping.resultAdapter.getItemAt(position)
                if (item != null) {
                    Utils.shareText(ping.hostActivity, item.toString(), false)
                }
            }
            else -> {
                val fragment = target as ToolsPagerFragment
                val item = fragment.savedAdapter.getItemAt(position)
                if (item != null) {
                    Utils.shareText(fragment.hostActivity, item.toString(), false)
                }
            }
        }
    }

    /**
     * Kind 22 refreshes the ping, and other kinds share the whole saved list.
     */
    override fun onItemLongClick(position: Int) {
        when (kind) {
            22 -> {
                (target as PingFragment).refresh()
            }
            else -> {
                // Share every item of the list as one report
                val fragment = target as ToolsPagerFragment
                val builder = StringBuilder()
                // Each non-null item is followed by a blank line, including the last one. For
                // example, items "a", null and "b" give "a\n\nb\n\n".
                for (i in 0 until fragment.savedAdapter.visibleItems.size) {
                    val item = fragment.savedAdapter.getItemAt(i)
                    if (item != null) {
                        builder.append(item)
                        builder.append("\n\n")
                    }
                }
                val text = builder.toString()
                val context = fragment.hostActivity
                // The title comes from the string resource, and the third argument is passed as
                // null.
                val report = Utils.buildShareText(context, context.getString(R.string.app_wifi_anal), null, text)
                Utils.shareText(fragment.hostActivity, report, true)
            }
        }
    }

    /**
     * Kind 5 holds an EdgeEffect that the companion helpers act on.
     */
    constructor(context: Context): super() {
        this.kind = 5;
        this.target = EdgeEffect(context);
    }

    /**
     * Kind 14 attaches an EmojiWatcher to the field, installs the shared editable factory on it,
     * and keeps both the field and the watcher in a CallbackHolder as `target`.
     */
    constructor(editText: EditText): super() {
        this.kind = 14;
        val holder = CallbackHolder()
        holder.editText = editText
        val watcher = EmojiWatcher(editText)
        holder.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // The shared editable factory is created once
        if (WatcherEditableFactory.instance == null) {
            val lock: Any = WatcherEditableFactory.lock
            synchronized(lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Looks up the class without initializing it (`false`). A failed lookup is
                        // swallowed, so the factory is still installed with `watcherClass` unset.
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader)
                    } catch (e: Throwable) {
                    }
                    // Set after the lookup attempt, so any later caller that passes the inner
                    // check sees a finished factory.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Runs for every field, even when the factory already existed.
        editText.setEditableFactory(WatcherEditableFactory.instance)
        this.target = holder;
    }

    /**
     * Kind 25 keeps only `uuid`; `flags` and `data` are not stored.
     */
    constructor(uuid: UUID?, flags: Int, data: ByteArray?): super() {
        this.kind = 25;
        this.target = uuid;
    }

    /**
     * Kind 19 keeps the SendTask that then() reads its controller from, and `name` is not stored.
     */
    constructor(task: SendTask?, name: String?): super() {
        this.kind = 19;
        this.target = task;
    }

    /**
     * The array-buffer feature matches the type-1 payload branch in onPostMessage.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER");
    }

    /**
     * Cancels only callbacks posted with this menu as their token, which is the pending action
     * from onItemHoverEnter for the same menu.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingPopup
        popup.hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * First clears every pending hover action (null token). It then finds the hovered menu among
     * the showing menus by identity and schedules a DeferredAction. If the menu is not showing,
     * nothing is posted after the clear.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingPopup
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val list = popup.showingMenus
        var index: Int = -1
        for ((i, shown) in list.withIndex()) {
            if (menu === (shown as ShownMenuInfo).menu) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return
        }
        var nextMenu: ShownMenuInfo? = null
        // With three menus showing, hovering index 1 passes index 2 as nextMenu. Hovering index 2
        // passes null.
        if (index + 1 < popup.showingMenus.size) {
            nextMenu = popup.showingMenus[index + 1] as ShownMenuInfo
        }
        // menu is the token, so onItemHoverExit can cancel this action for the same group. The
        // action runs 200 ms later on the uptime clock, the clock postAtTime expects.
        popup.hoverHandler.postAtTime(DeferredAction(this, nextMenu, item, menu, 3), menu, SystemClock.uptimeMillis() + 200)
    }

    /**
     * A null uid returns before touching the digest. Otherwise `data` and `messageDigest` must be
     * non-null. The digest receives the data, then the uid as four big-endian bytes, the
     * ByteBuffer default; for example, uid 1 adds 00 00 00 01.
     */
    override fun updateDigest(data: ByteArray?, uid: Any?, messageDigest: MessageDigest?) {
        val realUid = uid as Int? ?: return
        messageDigest!!.update(data!!);
        // The buffer is shared by every call, so the reset, write and read must not interleave
        // between threads.
        synchronized(target as ByteBuffer) {
            // putInt advances the position by four. Without this reset, a second call would throw
            // BufferOverflowException. The cast binds the call to Buffer.position(int) rather than
            // ByteBuffer's covariant override.
            val buffer = target as ByteBuffer
            (buffer as Buffer).position(0);
            messageDigest.update(buffer.putInt(realUid).array());
        }
    }

    /**
     * The value returned by the stored Callback becomes the value attachCompleter returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return (target as Callback).invoke(completer);
    }

    /**
     * A null config yields an already-completed task and sends nothing. Otherwise the result
     * completes when both logging pending events and sending reports finish, and it fails if
     * either one fails.
     */
    override fun then(result: Any?): Task<Void?> {
        val settings = result as ParsedConfig?
        val controller = (target as SendTask).controller
        if (settings == null) {
            return Tasks.forResult(null);
        }
        return Tasks.whenAll(
            ReportController.logPendingEvents(controller),
            controller.reporter.sendReports(null, controller.worker.executor)
        )
    }

    override fun f() {
    }

    /**
     * Exceptions from EngineSource.create propagate to the caller unchanged.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun hashKey(algorithm: String?): Any? {
        val source = target as EngineSource
        return source.create(algorithm, null)
    }

    /**
     * Returns level 4 for image types decodable on this SDK, 1 for other image types and 0 for
     * non-images. For example, image/avif on SDK 33 skips the early return and gets 1, while
     * image/heic on SDK 26 gets 4.
     */
    override fun getImageSupport(format: androidx.media3.common.b_2): Int {
        val mimeType = format.m
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            val sdkInt = Platform.sdkInt
            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) return Capabilities.create(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return Capabilities.create(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0);
    }

    /**
     * Two-level lookup, first by descriptor and then by key. A missing descriptor map or key gives
     * null.
     */
    fun getCached(descriptor: Descriptor, key: SchemaKey?): Any? {
        val map = (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
        val value: Any?
        if (map != null) {
            value = map[key]
        } else {
            value = null
        }
        if (value == null) {
            return null
        }
        return value
    }

    override fun onPostMessage(view: WebView?, message: InvocationHandler?, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: InvocationHandler?) {
        val wmbi = Globals.castBoundary(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface;
        val ports = wmbi.getPorts();
        val convertedPorts = arrayOfNulls<MultiTypeListener?>(ports.size)
        for (iPort in ports.indices) {
            val port = ports[iPort];
            val webMessagePort = MultiTypeListener(2, false);
            webMessagePort.target = Globals.castBoundary(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            convertedPorts[iPort] = webMessagePort;
        }
        var messagePayload: MessageData? = null
        // With array-buffer support, payload type 0 becomes a string and type 1 a byte array. Any
        // other type leaves the payload null, so the listener is not called. Without support, the
        // legacy string data is used.
        if (WebFeatures.arrayBufferMessages.isSupportedByWebView()) {
            val wmpbi = Globals.castBoundary(WebMessagePayloadBoundaryInterface::class.java,
                wmbi.getMessagePayload()) as WebMessagePayloadBoundaryInterface;
            when (wmpbi.getType()) {
                0 -> messagePayload = MessageData(wmpbi.getAsString());
                1 -> messagePayload = MessageData(wmpbi.getAsArrayBuffer());
            }
        } else {
            messagePayload = MessageData(wmbi.getData());
        }

        if (messagePayload != null) {
            val iobi: IsomorphicObjectBoundaryInterface = Globals.castBoundary(JsReplyProxyBoundaryInterface::class.java,
                replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer already tied to this boundary object, and only
            // builds one through PeerFactory when none exists.
            val replier = iobi.getOrCreatePeer(PeerFactory(iobi, 0)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, messagePayload, sourceOrigin, isMainFrame, replier);
        }
    }

    /**
     * Only selected=true acts, and false leaves the selection unchanged.
     */
    fun selectItem(position: Int, selected: Boolean) {
        val adapter: u0_2 = target as u0_2
        if (selected) {
            adapter.select(position)
        }
    }

    /**
     * Non-relative sizes are shifted by the negated stroke inset; for example, an inset of 2 gives
     * AdjustedCornerSize(-2, corner). Relative sizes are returned unchanged.
     */
    fun withNegatedOffset(corner: CornerSize): CornerSize {
        if (corner !is RelativeCornerSize) {
            val shape: StrokedShape = target as StrokedShape
            return AdjustedCornerSize(-shape.strokeInset(), corner)
        }
        return corner
    }

    /**
     * The `resumed` flag makes this run once per activity instance. Prompts require canPrompt()
     * and the "boarding" preference. The premium check runs first and, when it opens
     * PremiumActivity, the rate check is skipped.
     */
    override fun showBoardingPrompts() {
        val activity: MainActivity = target as MainActivity
        if (activity.resumed) return;
        activity.resumed = true
        if (Utils.canPrompt()) {
            if (Prefs.getBoolean("boarding", false)) {
                if (!PremiumActivity.hasPremium()) {
                    val premiumInterval = Globals.premiumInterval
                    val premiumLimit = Globals.premiumLimit
                    // The counter is bumped on each pass and is stored at the end of this block
                    // only when no prompt opens. For example, with interval 3 and a stored 3, the
                    // count becomes 4 > 3, so the prompt opens if fewer than premiumLimit prompts
                    // were shown.
                    val premiumCount = Prefs.getInt(0, "premiumCounter") + 1
                    val premiumShown = Prefs.getInt(0, "mbuynumber")
                    val premiumOffered = Prefs.getBoolean("offerPremium", false)
                    if (premiumCount > premiumInterval && !premiumOffered && premiumShown < premiumLimit) {
                        Prefs.putInt(premiumShown + 1, "mbuynumber")
                        Prefs.putInt(0, "premiumCounter")
                        val intent = Intent(activity, PremiumActivity::class.java)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out)
                        return
                    }
                    Prefs.putInt(premiumCount, "premiumCounter")
                }

                val rateInterval = Globals.rateInterval
                val rateLimit = Globals.rateLimit
                // The default here is 1, not 0, so the first pass already counts 2.
                val rateCount = Prefs.getInt(1, "rateCounter") + 1
                val rateShown = Prefs.getInt(0, "mratenumber")
                val rateOffered = Prefs.getBoolean("offerRate", false)
                // When the prompt fires, one of the two branches below always returns, because the
                // second condition holds exactly when the first one's last two checks fail.
                if (rateCount > rateInterval && !rateOffered && rateShown < rateLimit) {
                    Prefs.putInt(rateShown + 1, "mratenumber")
                    Prefs.putInt(0, "rateCounter")
                    val savedRating = Prefs.getInstance().preferences.getFloat("savedRating", 0.0f)
                    // Falls back to RateActivity when no rating is saved, the rating is below
                    // minRating, Play services does not report 0 (success), or the install source
                    // is not 2.
                    if (!(savedRating > 0.0f)
                        || !(savedRating >= Globals.minRating)
                        || GoogleApiAvailability
                            .getInstance()
                            .isGooglePlayServicesAvailable(activity) != 0
                        || InstallSource.of(activity) != 2
                    ) {
                        val intent = Intent(activity, RateActivity::class.java)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out)
                        return
                    }

                    if (GoogleApiAvailability
                            .getInstance()
                            .isGooglePlayServicesAvailable(activity) == 0
                        && InstallSource.of(activity) == 2
                    ) {
                        // Request the in-app review flow through Play Core
                        val appContext = activity.applicationContext
                        // Prefers the application context and falls back to the activity when it
                        // is null.
                        val context: Context = appContext ?: activity
                        val args = arrayOfNulls<Any>(1)
                        val reviewService = com.google.android.play.core.review.f_2(context)
                        val reviewManager = com.google.android.play.core.review.c_2(reviewService)
                        val service = reviewManager.a
                        args[0] = service.b
                        val logger: PlayLogger = com.google.android.play.core.review.f_2.c
                        logger.info("requestInAppReview (%s)", *args)
                        val binder = service.a
                        val task: Task<Any?>
                        // Without a binder, the task fails at once with status code -1, and an
                        // error is logged only if PlayCore error logging is enabled.
                        if (binder == null) {
                            val noArgs = arrayOfNulls<Any>(0)
                            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                                PlayLogger.error(logger.tag, "Play Store app is either not installed or not the official version",
                                    *noArgs)
                            }
                            val locale = Locale.getDefault()
                            val code: Int = -1
                            val messages = ReviewErrors.messages
                            val key: Int = -1
                            // The text is "Review Error(-1): " followed by the table entry for the
                            // key, or by nothing when the key is absent.
                            val text = String.format(locale, "Review Error(%d): %s", code,
                                if (!messages.containsKey(key)) ""
                                else (messages[key] as String) +
                                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                    (ReviewErrors.codeNames[key] as String) + ")")
                            val status = Status(-1, text)
                            task = Tasks.forException(com.google.android.play.core.review.a_2(status))
                        } else {
                            // The request runs later on the binder's handler, and the returned
                            // task completes through the shared TaskCompletionSource.
                            val source = TaskCompletionSource<Any?>()
                            val callback = com.google.android.play.core.review.d_2(service, source, source)
                            val bindTask = BindTask(binder, source, source, callback)
                            binder.handler().post(bindTask)
                            task = source.task
                        }
                        // The completion listener keeps the activity and the review manager for
                        // when the request finishes.
                        task.addOnCompleteListener(CallbackHolder(activity, reviewManager))
                        return
                    }

                } else {
                    Prefs.putInt(rateCount, "rateCounter")
                }
            }
        }
    }

    /**
     * Reports the error and stops at once, whatever the retryCount, so no load is retried.
     */
    override fun onLoadError(mediaPeriodId: Loadable?, e: IOException?, retryCount: Int): LoadErrorAction {
        val tracker = target as LoadTracker
        tracker.listener.onError(e)
        return Loader.STOP
    }

    /**
     * The flag is read under LoadGuard's lock. When it is off, the listener gets an IOException
     * wrapping a ConcurrentModificationException instead of completing.
     */
    override fun onTransferEnded(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val tracker = target as LoadTracker
        val enabled = synchronized(LoadGuard.lock) {
            LoadGuard.enabled
        }
        if (!enabled) {
            tracker.listener.onError(IOException(ConcurrentModificationException()))
        } else {
            tracker.complete()
        }
    }

    override fun onTransferFinished(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    /**
     * Logs first, then posts event code 4 to the dispatcher. When the dispatcher has no handler,
     * no event is posted.
     */
    fun onAudioSinkError(audioSinkError: Exception?) {
        Tools.error("Audio sink error", audioSinkError)
        val eventHandler = (target as AudioRenderer).eventDispatcher
        eventHandler.handler?.post(AudioEventTask(eventHandler, audioSinkError, 4))
    }

    companion object {
        @JvmStatic
        fun distanceOf(effect: EdgeEffect): Float {
            // Stretch distance is only queried on API 31 and up, and older versions report 0.
            if (Build.VERSION.SDK_INT >= 31) {
                return androidx.core.widget.EdgeEffectCompat.getDistance(effect)
            }
            return 0.0f
        }

        @JvmStatic
        fun pullEdge(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            // On API 31 and up, returns the distance the effect consumed. Older versions call
            // onPull and report the whole delta as consumed.
            if (Build.VERSION.SDK_INT >= 31) {
                return androidx.core.widget.EdgeEffectCompat.onPullDistance(effect, deltaDistance, displacement)
            }
            effect.onPull(deltaDistance, displacement)
            return deltaDistance
        }
    }
}
