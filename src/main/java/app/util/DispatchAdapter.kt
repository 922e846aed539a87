/*
 * Adapts one object, target, to several unrelated interfaces at once: drawer toggle, menu
 * callback, item clicks, segment index, task continuation, flow collection and crypto engine
 * lookup. The kind code set at construction decides what target holds. The kind-only constructor
 * builds target itself (a main-thread Handler, a map, a deque, a set or the default
 * SharedPreferences), while the other constructors wrap a given object, TextView or InputStream.
 * Each interface method casts target to the type it needs, so calling a method that does not match
 * the instance's target throws ClassCastException. The segment index methods return constants
 * describing one segment, numbered zero, that spans the whole period.
 */
package app.util

import collectors.ForwardingCollector
import dialogs.AlertDialogBuilder
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.l0_2
import androidx.appcompat.app.v0_2
import androidx.appcompat.widget.s0_2
import app.adapters.ParsedConfig
import app.tools.ConverterFragment
import app.tools.PortScannerFragment
import app.ui2.ItemClickListener
import kotlin.coroutines.Continuation
import charsets.TextCharsets
import com.belromex.autodafe.AutodafeBridge
import com.belromex.iptools.R
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import constants.UuidConstants
import decoding.DecoderConfig
import segments.SegmentIndex
import manifest.SegmentUrl
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import mainpage.MainPage
import androidx.appcompat.widget.TintTypedArray
import util.AppUtils
import androidx.appcompat.view.menu.MenuBuilder
import parsers.PooledParser
import pools.PoolUtils
import providers.EngineCreator
import providers.EngineStrategy
import sessions.SessionError
import sessions.SessionEvents
import prefs.Prefs
import sources.ValueSource
import streams.UpnpInfo
import streams.ValueSink
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import textio.StreamReader
import textwatch.TextViewHelper
import workers.MainThreadCallback
import workers.PendingWork

class DispatchAdapter : UpnpInfo, ActionBarDrawerToggle.Delegate, MenuBuilder.Callback, SegmentIndex, SuccessContinuation<Any?, Any?>, ItemClickListener, EngineStrategy {

    /**
     * Selects what target holds and, in onItemClick and onItemLongClick, which branch runs: 22
     * means target is a ConverterFragment, and any other value means a PortScannerFragment.
     */
    @JvmField
    val kind: Int
    /**
     * Assigned once by each constructor and never reassigned; its runtime type depends on kind or
     * on the constructor used, and every read casts it without a check.
     */
    @JvmField
    val target: Any

    /**
     * Wraps an existing object; the caller must pair it with a kind whose methods expect that
     * object's type.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds target from kind alone; any kind not listed falls through to an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                target = Any()
                // Target is a plain Any here; the Handler built next, whose callback refers to
                // this adapter, is not kept in any field.
                Handler(Looper.getMainLooper(), MainThreadCallback(this, 1))
            }
            7 -> {
                target = Looper.getMainLooper().let {
                    // Below API 28 there is no public factory for an asynchronous Handler, so the
                    // hidden (Looper, Callback, boolean) constructor is looked up by reflection
                    // and called with true; from API 28 on, HandlerCompat.createAsync is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                    {
                        try {
                            val constructor = Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                java.lang.Boolean.TYPE
                            )
                            constructor.newInstance(it, null, java.lang.Boolean.TRUE)
                        } catch (e: IllegalAccessException) {
                            Handler(it)
                        } catch (e: InstantiationException) {
                            Handler(it)
                        } catch (e: NoSuchMethodException) {
                            Handler(it)
                        } catch (e: InvocationTargetException) {
                            // An exception thrown inside the constructor itself is rethrown as is
                            // when it is unchecked, and otherwise wrapped in a RuntimeException.
                            val throwable = e.cause
                            if (throwable is RuntimeException) {
                                throw throwable
                            }
                            if (throwable is Error) {
                                throw throwable
                            } else {
                                throw RuntimeException(throwable)
                            }
                        }
                    }
                    else
                    {
                        androidx.core.os.HandlerCompat.createAsync(it)
                    }
                }
            }
            9 -> {
                target = HashMap<Any, Any>()
            }
            14 -> {
                val chars = PoolUtils.CHARS
                // The deque starts empty; release adds parsers to its tail.
                target = ArrayDeque<Any>(0)
            }
            26 -> {
                target = LinkedHashSet<Any>()
            }
            29 -> {
                Prefs.checkInitialised()
                target = PreferenceManager.getDefaultSharedPreferences(AutodafeBridge.instance())
            }
            else -> target = HashSet<Any>()
        }

    }

    constructor(view: TextView) {
        kind = 17
        target = TextViewHelper(view)
    }

    constructor(stream: InputStream) {
        kind = 16
        // Wraps the stream in a StreamReader that decodes it with TextCharsets.DEFAULT; kind is
        // fixed at 16.
        target = StreamReader(stream, TextCharsets.DEFAULT)
    }

    fun getStore(): SessionError
    {
        return target as SessionError
    }

    fun getUuid(): UUID
    {
        return UuidConstants.DEFAULT
    }

    fun getType(): Int
    {
        return 1
    }

    fun saveStringList(key: String, list: ArrayList<String>)
    {
        // Needs target to be SharedPreferences (kind 29). Stores the whole list as a single string
        // under key, with entries joined by the fixed separator; apply writes asynchronously, so
        // this returns before the value reaches disk.
        return (target as SharedPreferences).edit().putString(key, TextUtils.join("‚‗‚", list.toTypedArray())).apply()
    }

    fun onChanged(events: SessionEvents)
    {

    }

    /**
     * Synchronized because ArrayDeque is not thread-safe and several threads may return parsers at
     * once. The parser's buffer and header are cleared before pooling so it keeps no earlier data;
     * needs target to be the deque built for kind 14.
     */
    @Synchronized fun release(parser: PooledParser)
    {
        parser.buffer = null
        parser.header = null
        (target as ArrayDeque<PooledParser>).offer(parser)
    }

    fun isEnabled(packageName: String): Boolean
    {
        return false
    }

    /**
     * Passes target's values into sink through a ForwardingCollector. If target's collect
     * suspends, COROUTINE_SUSPENDED is passed up so the caller's coroutine suspends too; otherwise
     * collection has finished and Unit is returned.
     */
    override fun collect(sink: ValueSink, continuation: Continuation<Unit>): Any? {
        if((target as ValueSource).collect(ForwardingCollector(sink, 0), continuation) === COROUTINE_SUSPENDED)
        {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Every segment number maps to the same URL, which is target itself.
     */
    override fun urlOf(segmentNum: Long): SegmentUrl
    {
        return target as SegmentUrl
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
    {
        return false
    }

    override fun getActionBarThemedContext(): Context
    {
        return (target as l0_2).D()
    }

    override fun onItemLongClick(position: Int)
    {
        // Kind 22 shares all converter results at once; any other kind leaves sharing to the port
        // scanner. Position is ignored in both branches.
        when (kind) {
            22 -> {
                target as ConverterFragment
                val sb = StringBuilder()
                // Null items are skipped, and each non-null item is followed by a blank line, e.g.
                // items A and B give "A\n\nB\n\n".
                for (pos in 0 until target.converterAdapter.visibleItems.size) {
                    val item = target.converterAdapter.getItemAt(pos)
                    if (item != null) {
                        sb.append(item).append("\n\n")
                    }
                }
                val text = sb.toString()
                val share = AppUtils.buildShareText(
                    target.appContext,
                    target.appContext.getString(R.string.app_iphost),
                    target.lastHost,
                    text
                )
                AppUtils.shareText(target.appContext, share, true)
            }
            else -> {
                target as PortScannerFragment
                target.shareResults()
            }
        }
    }

    override fun numAt(timeUs: Long, periodDurationUs: Long): Long
    {
        return 0L
    }

    override fun countOf(periodDurationUs: Long): Long
    {
        return 1
    }

    override fun isNavigationVisible(): Boolean
    {
        target as l0_2
        target.G()
        // Calls G() first, then reports true only when p is non-null and its display options
        // include DISPLAY_HOME_AS_UP; a null p gives false.
        return target.p != null && (target.p!!.getDisplayOptions() and ActionBar.DISPLAY_HOME_AS_UP) != 0
    }

    override fun onItemClick(position: Int)
    {
        when (kind) {
            22 -> {
                target as ConverterFragment
                val item = target.converterAdapter.getItemAt(position)
                if (item != null) {
                    val itemText = item.toString()
                    val tmpList = AppUtils.findAll(
                        itemText,
                        AppUtils.IPV4_PATTERN,
                        AppUtils.IPV6_PATTERN
                    )
                    if (!tmpList.isEmpty()) {
                        val currentHost = tmpList[0]
                        val args = Bundle()
                        args.putString("extra_host", currentHost)
                        // The dialog is built only while the fragment reports itself alive;
                        // otherwise the click does nothing.
                        if (target.isAlive()) {
                            val builder =
                            AlertDialogBuilder(
                                target.hostActivity
                            )
                            builder.setTitle(target.appContext.getString(R.string.app_menu))
                            builder.setItems(
                                R.array.context_menu_iphost,
                                s0_2(
                                    target,
                                    itemText,
                                    args,
                                    currentHost,
                                    1
                                )
                            )
                            builder.create().show()
                        }
                    } else {
                        // When the text holds no address, the raw item text is shared instead of
                        // opening the menu.
                        AppUtils.shareText(target.appContext, itemText, false)
                    }
                }
            }
            else -> {
                target as PortScannerFragment
                val item = target.resultAdapter.getItemAt(position)
                if (item != null) {
                    // Strips every non-digit, so "Port 8080 open" becomes "8080" and is shared as
                    // host:8080; any other digits in the item text end up in the port as well.
                    // Locale.US keeps the formatted text the same on every device.
                    val port = item.toString().replace(Regex("[^0-9]"), "")
                    AppUtils.shareText(
                        target.appContext,
                        String.format(Locale.US, "%s:%s", target.lastHost, port),
                        false
                    )
                }
            }
        }
    }

    override fun setActionBarUpIndicator(upArrow: Drawable, contentDescRes: Int)
    {
        target as l0_2
        target.G()
        // Both setters are skipped when p is null.
        target.p?.let {
            it.setHomeAsUpIndicator(upArrow)
            it.setHomeActionContentDescription(contentDescRes)
        }
    }

    override fun getThemeUpIndicator(): Drawable
    {
        // Resolves the theme's homeAsUpIndicator attribute against the context returned by
        // target's D(); the typed array is recycled once the drawable has been read.
        val attributes = TintTypedArray.obtainStyledAttributes(
            (target as l0_2).D(), null, intArrayOf(
                R.attr.homeAsUpIndicator
            )
        )
        val result = attributes.getDrawable(0)
        attributes.recycle()
        return result
    }

    override fun setActionBarDescription(contentDescRes: Int)
    {
        target as l0_2
        target.G()
        target.p?.setHomeActionContentDescription(contentDescRes)
    }

    override fun isExplicit(): Boolean
    {
        return true
    }

    override fun then(result: Any?): Task<Any?>
    {
        // A null ParsedConfig ends the chain with a completed null task and leaves all page state
        // untouched.
        val parsedConfig = result as ParsedConfig?
        target as PendingWork
        
        if (parsedConfig == null) {
            return Tasks.forResult<Any?>(null)
        }
        
        // Otherwise the owning MainPage is refreshed, its reporter sends with the config's
        // handler, and its completion is given a null result, in that order; the returned task is
        // already complete either way.
        val mainPageInstance = target.owner as MainPage
        MainPage.refresh(mainPageInstance)
        mainPageInstance.reporter.send(
            null, mainPageInstance.config.handler
        )
        mainPageInstance.completion.trySetResult(null)
        
        return Tasks.forResult<Any?>(null)
    }

    @Throws(GeneralSecurityException::class)
    override fun getInstance(name: String): Any
    {
        // Providers are tried in this fixed order; names not registered in this process are
        // skipped.
        val fallbackProviders = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val availableProviders = ArrayList<Provider?>()
        
        var i = 0
        val iMax = fallbackProviders.size
        while (i < iMax) {
            val p: Provider? = Security.getProvider(fallbackProviders[i])
            if (p != null) availableProviders.add(p)
            i++
        }
        
        var firstEx: Exception? = null
        i = 0
        val jMax = availableProviders.size
        while (i < jMax) {
            val p = availableProviders[i]
            try {
                // The first provider for which target's create succeeds is used; only the first
                // failure is kept.
                return (target as EngineCreator).create(name, p)
            } catch (ex: Exception) {
                if (firstEx == null) {
                    firstEx = ex
                }
            }
            i++
        }
        // Reached when none of the listed providers is installed or every create attempt failed;
        // the cause is the first failure, or null if no provider was installed.
        throw GeneralSecurityException("No good Provider found.", firstEx)
    }

    override fun onMenuModeChange(menu: MenuBuilder)
    {
        val toolbarActionBar = target as v0_2
        val windowCallback = toolbarActionBar.b
        // If a.a.o() is true, the panel is reported closed; otherwise the menu is reported opened
        // only when onPreparePanel accepts it.
        if (toolbarActionBar.a.a.o()) {
            windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }

    override fun firstNum(): Long
    {
        return 0L
    }

    override fun availableCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    override fun timeOf(segmentNum: Long): Long {
        return 0L
    }

    override fun durationOf(segmentNum: Long, periodDurationUs: Long): Long {
        // The single segment spans the whole period, e.g. a 10,000,000 µs period gives a duration
        // of 10,000,000.
        return periodDurationUs
    }

    override fun firstAvailableNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun nextAvailableTime(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return -9223372036854775807L
    }

    fun onDismissed(events: SessionEvents)
    {

    }

    fun getHandle(): DecoderConfig?
    {
        return null
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by readers on other threads;
         * fallbackInstance has no such guarantee.
         */
        @Volatile
        @JvmField
        var instance: DispatchAdapter? = null

        var fallbackInstance: DispatchAdapter? = null
    }

}
