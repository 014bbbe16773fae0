/*
 * Gathers stateless helpers used across the app: unit conversion, settings access, RxJava request
 * and terminal-signal bookkeeping, URL and query handling, caption and player lookups, file and
 * OpenGL utilities, analytics reporting, and thin forwarding names at the end. The object keeps no
 * fields. Shared state lives in what it reaches: the preferences store from EyepetizerApplication,
 * AppPrefs, SensorsLogManager and AppExecutor. Analytics calls build a JSONObject and pass it
 * through reportTask to SensorsLogManager.logTask. The modal functions share one JSON map saved
 * through getStringSetting and putStringSetting, so shouldShowModal reads what recordModalShown
 * last wrote. The RxJava helpers work only on the counters and error holders their callers pass
 * in, and those callers must share them across threads.
 */
package com.brarofen.eyepetizer.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Build
import android.os.Environment
import android.os.Vibrator
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.common.utils.DensityUtil
import com.brarofen.base.utils.MD5Utils
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper
import com.brarofen.eyepetizer.display.DataListHelper
import com.brarofen.eyepetizer.display.VideoListType
import com.brarofen.eyepetizer.log.SensorsLogConst
import com.brarofen.eyepetizer.log.SensorsLogManager
import com.brarofen.eyepetizer.mvp.base.Model
import com.brarofen.eyepetizer.mvp.model.IrregularPushModel
import com.brarofen.eyepetizer.mvp.model.MedalCardModel
import com.brarofen.eyepetizer.mvp.model.VideoModel
import com.brarofen.eyepetizer.ui.UserGuide.GuideConfig
import com.brarofen.eyepetizer.ui.UserGuide.GuideFragment
import com.brarofen.eyepetizer.ui.fragment.RecommendFragment
import com.brarofen.eyepetizer.ui.span.AlphaForegroundColorSpan
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager
import com.brarofen.eyepetizer.ui.view.font.TypefaceWrapper
import com.brarofen.eyepetizer.util.AppPrefs
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.DateUtils
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizer.util.UrlUtils
import com.brarofen.eyepetizercard.model.Modal
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.brarofen.logv3.model.packages.TaskEvent
import com.brarofen.nirvana.framework.ui.util.ViewTagHelper
import common.AppExecutor
import io.reactivex.Observer
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.plugins.RxJavaPlugins
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import kotlin.reflect.KClass
import me.leolin.shortcutbadger.ShortcutBadgeException
import net.grandcentrix.tray.core.ItemNotFoundException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Subscriber
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Holds no fields, so each function depends only on its arguments and on the application-wide
 * singletons it calls.
 */
object ManagerUtils{
    /**
     * Gives callers a list they can always iterate: null becomes the shared immutable empty list,
     * and any other list is returned as is.
     */
    @JvmStatic
    fun <T> emptyIfNull(list: List<T>?): List<T> {
        return list ?: Collections.emptyList()
    }

    /**
     * Converts dp to pixels with the application's display density and adds 0.5 so that a later
     * toInt() rounds to the nearest pixel; at density 2.75, 10f gives 28.0f. The returned float
     * keeps that 0.5 offset.
     */
    @JvmStatic
    fun dpToPxFloat(value: Float): Float {
        val scale = EyepetizerApplication.getInstance()
            .applicationContext.resources.displayMetrics.density
        return value * scale + 0.5f
    }
    /**
     * Same scheme with scaledDensity, which includes the user's font scale, so text sizes follow
     * that setting; at scaledDensity 3.0, 14f gives 42.5f.
     */
    @JvmStatic
    fun spToPx(value: Float): Float {
        val scale = EyepetizerApplication.getInstance()
            .applicationContext.resources.displayMetrics.scaledDensity
        return value * scale + 0.5f
    }
    /**
     * Integer variant that reads density from the given context and rounds by truncating dp *
     * density + 0.5; 5dp at density 1.5 gives (7.5 + 0.5).toInt() = 8.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
    /**
     * Reads the value as a string and parses it, so a missing key returns def, but a stored value
     * other than "true" (in any case) returns false, not def; a stored "yes" gives false. A null
     * preferences store throws NullPointerException before any lookup.
     */
    @JvmStatic
    fun getBooleanSetting(key: String?, def: Boolean): Boolean {
        val preferences = EyepetizerApplication.getPreferences() ?: throw NullPointerException()
        var result: Boolean
        try {
            result = java.lang.Boolean.parseBoolean(preferences.getString(key))
        } catch (e: ItemNotFoundException) {
            result = def
        }
        return result
    }
    /**
     * A missing key surfaces as ItemNotFoundException from the store and is turned into def; a
     * null store throws NullPointerException.
     */
    @JvmStatic
    fun getStringSetting(key: String?, def: String?): String? {
        val preferences = EyepetizerApplication.getPreferences() ?: throw NullPointerException()
        var result: String?
        try {
            result = preferences.getString(key)
        } catch (e: ItemNotFoundException) {
            result = def
        }
        return result
    }
    /**
     * Reads a long the same way; only ItemNotFoundException maps to def, so any other failure from
     * getLong reaches the caller.
     */
    @JvmStatic
    fun getLongSetting(key: String?, def: Long): Long {
        val preferences = EyepetizerApplication.getPreferences() ?: throw NullPointerException()
        var result: Long
        try {
            result = preferences.getLong(key)
        } catch (e: ItemNotFoundException) {
            result = def
        }
        return result
    }
    /**
     * The put functions write straight to the store that the get functions read, with no
     * defaulting or error handling of their own.
     */
    @JvmStatic
    fun putBooleanSetting(key: String?, value: Boolean) {
        EyepetizerApplication.getPreferences().put(key, value)
    }
    @JvmStatic
    fun putStringSetting(key: String?, value: String?) {
        EyepetizerApplication.getPreferences().put(key, value)
    }
    @JvmStatic
    fun putLongSetting(key: String?, value: Long) {
        EyepetizerApplication.getPreferences().put(key, value);
    }

    /**
     * Adds n to a request counter in a compare-and-set loop, so concurrent callers never lose an
     * update, and returns the value seen before the add. Long.MAX_VALUE means unbounded: it is
     * returned at once and never changed. With the counter at 5 and n = 3, the counter becomes 8
     * and 5 is returned; if another thread changes the counter between get and compareAndSet, the
     * loop rereads and retries.
     */
    @JvmStatic
    fun addRequested(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long
        do {
            r = requested.get()
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = addSaturated(r, n)
        } while (!requested.compareAndSet(r, u))

        return r
    }
    /**
     * Caps the sum at Long.MAX_VALUE instead of letting it wrap: for non-negative inputs an
     * overflow shows up as a negative sum. Long.MAX_VALUE - 1 plus 5 returns Long.MAX_VALUE.
     */
    @JvmStatic
    fun addSaturated(a: Long, b: Long): Long {
        val s = a + b
        return if (s < 0) java.lang.Long.MAX_VALUE else s
    }

    /**
     * Same loop as addRequested, built on addSaturatedCopy: the counter only grows, saturates at
     * Long.MAX_VALUE, and the previous count is returned.
     */
    @JvmStatic
    fun addRequestedCapped(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long
        do {
            r = requested.get()
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = addSaturatedCopy(r, n)
        } while (!requested.compareAndSet(r, u))

        return r
    }
    /**
     * Same capping rule as addSaturated: a sum that turns negative becomes Long.MAX_VALUE.
     */
    @JvmStatic
    fun addSaturatedCopy(a: Long, b: Long): Long {
        val s = a + b
        return if (s < 0) java.lang.Long.MAX_VALUE else s
    }
    /**
     * Adds n like addRequested, but a counter holding Long.MIN_VALUE is also returned untouched,
     * so once it holds that value no call here changes it.
     */
    @JvmStatic
    fun addRequestedFloor(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long
        do {
            r = requested.get()
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = addSaturated(r, n)
        } while (!requested.compareAndSet(r, u))

        return r
    }

    /**
     * Same two fixed values as addRequestedFloor, Long.MIN_VALUE and Long.MAX_VALUE, with the sum
     * capped by addSaturatedCopy.
     */
    @JvmStatic
    fun addRequestedFloorCapped(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long
        do {
            r = requested.get()
            if (r == java.lang.Long.MIN_VALUE) {
                return java.lang.Long.MIN_VALUE
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = addSaturatedCopy(r, n)
        } while (!requested.compareAndSet(r, u))

        return r
    }
    /**
     * Subtracts n produced items from the counter and returns the new value, not the old one. An
     * unbounded counter (Long.MAX_VALUE) is left as is. If n exceeds the count, the shortfall goes
     * to the RxJava 2 global error handler and the counter is clamped to 0: with 3 requested and 5
     * produced, u is -2, an IllegalStateException naming -2 is reported, and 0 is stored and
     * returned.
     */
    @JvmStatic
    fun subtractRequestedSafe(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long

        do {
            r = requested.get()
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = r - n
            if (u < 0) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
        } while (!requested.compareAndSet(r, u))

        return u
    }
    /**
     * Same as subtractRequestedSafe, except that an overdraw is reported to the RxJava 3
     * RxJavaPlugins.
     */
    @JvmStatic
    fun subtractRequestedClamped(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long

        do {
            r = requested.get()
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = r - n
            if (u < 0) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
        } while (!requested.compareAndSet(r, u))

        return u
    }
    /**
     * Subtracting variant that also returns Long.MIN_VALUE untouched; an overdraw goes to the
     * RxJava 2 error handler and clamps the counter to 0.
     */
    @JvmStatic
    fun subtractRequestedFloorMin(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long

        do {
            r = requested.get()
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = r - n
            if (u < 0) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
        } while (!requested.compareAndSet(r, u))

        return u
    }
    /**
     * As subtractRequestedFloorMin, with overdraws reported to the RxJava 3 error handler.
     */
    @JvmStatic
    fun subtractRequestedFloorSafe(requested: AtomicLong, n: Long): Long {
        var r: Long
        var u: Long

        do {
            r = requested.get()
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            u = r - n
            if (u < 0) {
                io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
        } while (!requested.compareAndSet(r, u))

        return u
    }
    /**
     * Ends the stream from any thread while keeping downstream calls serial. wip counts entries
     * into the emission section, and only the caller that moves it up from 0 delivers the terminal
     * event held in error. A caller that finds wip above 0 just leaves its increment, which tells
     * the thread inside the section to terminate when it finishes.
     */
    @JvmStatic
    fun tryEmitTerminal(downstream: Subscriber<*>, wip: AtomicInteger,
                        error: io.reactivex.rxjava3.internal.util.AtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            error.tryTerminateConsumer(downstream)
        }
    }
    /**
     * RxJava 2 Observer form of the same wip handoff: the winner takes the collected error with
     * terminate() and calls onError with it, or calls onComplete when no error was added.
     */
    @JvmStatic
    fun emitTerminal(downstream: Observer<*>, wip: AtomicInteger,
                     error: io.reactivex.internal.util.AtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                downstream.onError(ex)
            } else {
                downstream.onComplete()
            }
        }
    }
    /**
     * Reactive Streams Subscriber form of emitTerminal, using the RxJava 2 error holder.
     */
    @JvmStatic
    fun emitTerminalDownstream(downstream: Subscriber<*>, wip: AtomicInteger,
                               error: AtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                downstream.onError(ex)
            } else {
                downstream.onComplete()
            }
        }
    }
    /**
     * Records an error and, if the holder accepted it, tries to win the emission section to
     * deliver the terminal signal. tryAddThrowableOrReport returns false once the holder is
     * already terminated, and it then routes the error to the global handler itself, so the
     * downstream never gets a second terminal signal.
     */
    @JvmStatic
    fun addErrorAndReport(downstream: io.reactivex.rxjava3.core.Observer<*>, error: Throwable, wip: AtomicInteger,
                          errorsList: io.reactivex.rxjava3.internal.util.AtomicThrowable) {
        if (errorsList.tryAddThrowableOrReport(error) && wip.getAndIncrement() == 0) {
            errorsList.tryTerminateConsumer(downstream)
        }
    }

    /**
     * RxJava 2 form: addThrowable fails only after the holder has been terminated, so a late error
     * cannot reach the downstream and goes to RxJavaPlugins.onError. Otherwise the wip winner
     * delivers onError with everything collected so far.
     */
    @JvmStatic
    fun addErrorAndEmit(downstream: Observer<*>, error: Throwable, wip: AtomicInteger, errorsList: io.reactivex.internal.util.AtomicThrowable) {
        if (errorsList.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(errorsList.terminate())
            }
        } else {
            RxJavaPlugins.onError(error)
        }
    }
    /**
     * Subscriber counterpart of addErrorAndEmit, with the same rules.
     */
    @JvmStatic
    fun addErrorAndEmitDownstream(downstream: org.reactivestreams.Subscriber<*>, error: Throwable, wip: AtomicInteger, errorsList: AtomicThrowable) {

        if (errorsList.addThrowable(error)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(errorsList.terminate())
            }
        } else {
            RxJavaPlugins.onError(error)
        }
    }
    /**
     * Delivers one onNext without overlapping any other signal. The value is passed on only if wip
     * moves from 0 to 1; when wip is already above 0 the value is not delivered. After onNext, a
     * decrement that does not reach 0 means a terminal call raised wip meanwhile, so this thread
     * delivers onError or onComplete for it. Example: wip goes 0 to 1, onNext runs, another
     * thread's emitTerminal raises wip to 2 and backs off, the decrement gives 1, and this thread
     * terminates the stream.
     */
    @JvmStatic
    fun <T> emitNextAndTerminate(downstream: Observer<in T>,
                                 value: T, wip: AtomicInteger,
                                 error: io.reactivex.internal.util.AtomicThrowable) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            downstream.onNext(value)

            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    downstream.onError(ex)
                } else {
                    downstream.onComplete()
                }
            }
        }
    }

    /**
     * Subscriber form of addErrorAndReport for RxJava 3; rejected errors go to the global handler.
     */
    @JvmStatic
    fun addErrorAndReportDownstream(downstream: org.reactivestreams.Subscriber<*>, error: Throwable, wip: AtomicInteger,
                                    errorsList: io.reactivex.rxjava3.internal.util.AtomicThrowable) {
        if (errorsList.tryAddThrowableOrReport(error) && wip.getAndIncrement() == 0) {
            errorsList.tryTerminateConsumer(downstream)
        }
    }
    /**
     * Subscriber form of emitNextAndTerminate, with the RxJava 2 error holder.
     */
    @JvmStatic
    fun <T> emitNextDownstream(downstream: org.reactivestreams.Subscriber<in T>,
                               value: T, wip: AtomicInteger,
                               error: AtomicThrowable) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            downstream.onNext(value)

            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    downstream.onError(ex)
                } else {
                    downstream.onComplete()
                }
            }
        }
    }
    /**
     * RxJava 3 Observer form: after onNext, a terminal signal that arrived meanwhile is delivered
     * through tryTerminateConsumer.
     */
    @JvmStatic
    fun <T> emitNextAndReport(downstream: io.reactivex.rxjava3.core.Observer<in T>,
                              value: T, wip: AtomicInteger,
                              errorsList: io.reactivex.rxjava3.internal.util.AtomicThrowable) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            downstream.onNext(value)

            if (wip.decrementAndGet() != 0) {
                errorsList.tryTerminateConsumer(downstream)
            }
        }
    }
    /**
     * Like emitNextAndReport, but tells the caller whether the stream is still live. It returns
     * true only when the value was delivered and no terminal signal arrived during onNext. It
     * returns false when the section was busy or the stream was just terminated.
     */
    @JvmStatic
    fun <T> emitNextOrReport(downstream: org.reactivestreams.Subscriber<in T>, value: T, wip: AtomicInteger,
                             error: io.reactivex.rxjava3.internal.util.AtomicThrowable): Boolean {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(value)

            if (wip.decrementAndGet() == 0) {
                return true
            } else {
                error.tryTerminateConsumer(downstream)
            }
        }
        return false
    }
    /**
     * Reports a second subscription of a single-use consumer to the RxJava 2 global handler
     * instead of throwing; the ProtocolViolationException message names the class.
     */
    @JvmStatic
    fun reportMultipleSubscribe(klass: Class<*>) {
        val name = klass.name
        RxJavaPlugins.onError(
                ProtocolViolationException("It is not allowed to subscribe with a(n) " + name +
                        " multiple times. Please create a fresh instance of " + name +
                        " and subscribe that to the target source instead.")
        )
    }
    /**
     * Same report through the RxJava 3 plugins and exception type.
     */
    @JvmStatic
    fun reportMultipleSubscribeRx3(klass: Class<*>) {
        val name = klass.name
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(io.reactivex.rxjava3.exceptions.ProtocolViolationException("It is not allowed to subscribe with a(n) " + name
                + " multiple times. Please create a fresh instance of " + name
                + " and subscribe that to the target source instead."));
    }
    // 工具方法
    @JvmStatic
    fun isEmptyCollection(collection: MutableCollection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }
    @JvmStatic
    fun isNotEmptyCollection(collection: MutableCollection<*>?): Boolean {
        return !isEmptyCollection(collection)
    }

    /**
     * Pixel size of the default display as given by Display.getMetrics, which gives the size
     * available to the app and may leave out system decoration, so it can be smaller than the
     * panel.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val wm = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }
    /**
     * Same measurement as getScreenWidth, through a separately obtained WindowManager.
     */
    @JvmStatic
    fun getDisplayWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }
    /**
     * Same measurement as getScreenHeight.
     */
    @JvmStatic
    fun getDisplayHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }
    @JvmStatic
    //TODO 过期方法
    fun setFullscreenUi(activity: Activity) {
        val decorView = activity.window.decorView
        // Hides the status and navigation bars and lays content out behind them. With
        // IMMERSIVE_STICKY the bars come back briefly after a swipe and hide again on their own,
        // and LAYOUT_STABLE keeps the insets steady while they toggle.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * does not exist, and then 25dp is used instead, for example 75 px at density 3.0 (25 * 3 +
     * 0.5, truncated).
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else dpToPxFloat(25f).toInt()
    }
    /**
     * Inflates with no parent, so layout attributes on the root element are not applied. The
     * unchecked cast throws ClassCastException where the caller uses the result if the root view
     * is not a T.
     */
    @JvmStatic
    fun <T : View> inflateView(context: Context, resourceId: Int): T {
        return LayoutInflater.from(context).inflate(resourceId, null) as T
    }
    /**
     * The group supplies layout parameters, but attachToRoot is false, so the caller must add the
     * view itself. The view is also tagged with its layout id through ViewTagHelper.
     */
    @JvmStatic
    fun <T : View> inflateViewInGroup(viewGroup: ViewGroup, resourceId: Int): T {
        val inflateView = LayoutInflater.from(viewGroup.context).inflate(resourceId, viewGroup, false)
        ViewTagHelper.setLayoutTag(inflateView, resourceId)
        return inflateView as T
    }
    @JvmStatic
    fun buildBaseUrl(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val host = Uri.parse(url).host
        val scheme = Uri.parse(url).scheme
        val stringBuilder = StringBuilder("")
        val pathSegments = Uri.parse(url).pathSegments
        for (pathSegment in pathSegments) {
            stringBuilder.append("/").append(pathSegment)
        }
        return scheme + "://" + host + stringBuilder.toString()
    }
    /**
     * Builds the same base as buildBaseUrl and appends suffix verbatim before parsing the result,
     * so a suffix such as "?k=v" becomes the new query.
     */
    @JvmStatic
    fun buildUriWithSuffix(url: String?, suffix: String?): Uri? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val host = Uri.parse(url).host
        val scheme = Uri.parse(url).scheme
        val stringBuilder = StringBuilder("")
        val pathSegments = Uri.parse(url).pathSegments
        for (pathSegment in pathSegments) {
            stringBuilder.append("/").append(pathSegment)
        }
        return Uri.parse("$scheme://$host$stringBuilder$suffix")
    }
    /**
     * Splits the text after the first "?" on "&", and each pair on "=": "p?a=1&b" gives {a=1,
     * b=""}. With no "?", indexOf returns -1 and the whole string is parsed. Only the part between
     * the first and second "=" is kept as the value, nothing is URL-decoded, and a repeated key
     * keeps its last value.
     */
    @JvmStatic
    fun parseQueryParams(url: String): MutableMap<String, String> {
        val paramStr = url.substring(url.indexOf("?") + 1)
        val params = Pattern.compile("&").split(paramStr)
        val result: MutableMap<String, String> = HashMap()
        for (param in params) {
            result[Pattern.compile("=").split(param)[0]] = Pattern.compile("=").split(param).getOrElse(1) { "" }
        }
        return result
    }
    @JvmStatic
    fun appendQueryParams(url: String, queryMap: MutableMap<String, String>): String {
        val uriBuilder = Uri.Builder()
        for (key in queryMap.keys) {
            uriBuilder.appendQueryParameter(key, queryMap[key])
        }
        return url + uriBuilder.build().toString()
    }
    /**
     * Null or empty input fails before the regex runs; otherwise the whole string must match
     * Android's Patterns.EMAIL_ADDRESS.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
    // 工具方法

    @JvmStatic
    fun reportSyncRequest(pageUrl: String?) {
        // Each report function builds a fresh JSONObject and hands it to reportTask; a
        // JSONException from put is printed and the event is dropped. A null pageUrl leaves
        // element_type out, because JSONObject.put removes the key when the value is null.
        try {
            val params = JSONObject()
            params.put("task_action", "sync_popup")
            params.put("element_type", pageUrl)
            reportTask(SensorsLogConst.Tasks.SYNC_REQUEST, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Enum values are sent as their constant names, case unchanged, and the tag is sent as
     * identity. A null tag, title or msg leaves that key out.
     */
    @JvmStatic
    fun reportNotificationDetail(tag: String?, title: String?, msg: String?, action: TaskEvent.Action,
                                 status: TaskEvent.Status,
                                 result: TaskEvent.Result) {
        try {
            val params = JSONObject()
            params.put("task_action", action.name)
            params.put("task_status", status.name)
            params.put("task_result", result.name)
            params.put("identity", tag)
            params.put("title", title)
            params.put("message", msg)
            reportTask(SensorsLogConst.Tasks.SHOW_NOTIFICATION, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Unlike the other reports, the action name is lower-cased here, using the default locale.
     */
    @JvmStatic
    fun reportNotificationPopup() {
        try {
            val params = JSONObject()
            params.put("task_action",
                    TaskEvent.Action.NOTIFICATION_POPUP.name.lowercase(Locale.getDefault()))
            params.put("task_name", "notification_alert")
            reportTask(SensorsLogConst.Tasks.SHOW_NOTIFICATION, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * UrlUtils splits the URL into page_url without its query and page_url_parameter holding the
     * query.
     */
    @JvmStatic
    fun reportPlayProgress(url: String?, taskStatus: String?) {
        try {
            val params = JSONObject()
            params.put("task_status", taskStatus)
            params.put("page_url", UrlUtils.stripQuery(url))
            params.put("page_url_parameter", UrlUtils.getQuery(url))
            reportTask(SensorsLogConst.Tasks.PLAY_PROGRESS, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Sends the grade-guide step under MARKET_GRADE_GUIDE as the three enum constant names.
     */
    @JvmStatic
    fun reportMarketGrade(action: TaskEvent.Action, status: TaskEvent.Status,
                          result: TaskEvent.Result) {
        try {
            val params = JSONObject()
            params.put("task_action", action.name)
            params.put("task_status", status.name)
            params.put("task_result", result.name)
            reportTask(SensorsLogConst.Tasks.MARKET_GRADE_GUIDE, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Only JSONException is caught, so a null action, status, result or adEvent throws
     * NullPointerException from !! out of this function.
     */
    @JvmStatic
    fun reportAdsMonitorTracker(adEvent: AdTrackerHelper.AdEvent?, url: String?,
                                taskAction: TaskEvent.Action?, taskStatus: TaskEvent.Status?,
                                taskResult: TaskEvent.Result?) {
        val params = JSONObject()
        try {
            params.put("task_action", taskAction!!.name)
            params.put("task_status", taskStatus!!.name)
            params.put("task_result", taskResult!!.name)
            params.put("organization",
                    adEvent!!.organization)
            params.put("url", url)
            reportTask(SensorsLogConst.Tasks.ADS_MONITOR, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Same ADS_MONITOR task as reportAdsMonitorTracker, but with plain strings and a fixed
     * organization value.
     */
    @JvmStatic
    fun reportAdsMonitorUrl(url: String?, taskAction: String?,
                            taskStatus: String?, taskResult: String?) {
        val params = JSONObject()
        try {
            params.put("task_action", taskAction)
            params.put("task_status", taskStatus)
            params.put("task_result", taskResult)
            params.put("organization",
                    "molei")
            params.put("url", url)
            reportTask(SensorsLogConst.Tasks.ADS_MONITOR, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Sets the card's medal flag before the report is built, so the model changes even if
     * reporting fails. The tag id goes out as a one-element string array, so the length check
     * always passes.
     */
    @JvmStatic
    fun reportMedalGain(cardModel: MedalCardModel) {
        try {
            cardModel.setMedal(true)
            val params = JSONObject()
            val tagIds = JSONArray()
            tagIds.put(cardModel.tagId.toString() + "")
            if (tagIds.length() > 0) {
                params.put("tag_id", tagIds)
            }
            params.put("element_type",
                    cardModel.elementType)
            params.put("task_action", "medal_popup")
            reportTask(SensorsLogConst.Tasks.GAIN_MEDAL, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * task_id is the start time itself, and duration_time is the milliseconds from it to the
     * moment of this call.
     */
    @JvmStatic
    fun reportAsyncDestroyTime(startMillis: Long) {
        try {
            val params = JSONObject()
            params.put("task_id", startMillis)
            params.put("duration_time", System.currentTimeMillis() - startMillis)
            reportTask(SensorsLogConst.Tasks.VIDEO_ASYNC_DESTROY_TIME, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Does nothing when hasSettingVibrator is false. The duration is divided by 50 before
     * vibrating, so 500 gives a 10 ms vibration and anything under 50 gives 0. If the vibrator
     * service is absent, the safe call skips the vibration.
     */
    @JvmStatic
    fun vibrate(context: Context, duration: Long, hasSettingVibrator: Boolean) {
        if (!hasSettingVibrator) return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(duration / 50)
    }
    /**
     * Reads the pre_author_login setting through getBooleanSetting and gives false when it is
     * unset.
     */
    @JvmStatic
    fun isAuthorLoggedIn(): Boolean {
        return getBooleanSetting("pre_author_login", false)
    }
    /**
     * Writes the bitmap as a quality-100 JPEG into rootDir, named thumb_ plus the current millis.
     * mkdir creates only the last directory level. The path is returned even when the write threw
     * IOException, so the file may be missing or partial. A null bitmap returns null.
     */
    @JvmStatic
    fun saveBitmapThumb(bitmap: Bitmap?, rootDir: String): String? {
        if (bitmap == null) {
            return null
        }
        val dir = File(rootDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val fileName = "thumb_" + System.currentTimeMillis()
        val file = File(dir, fileName)
        try {
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file.absolutePath
    }
    /**
     * Multiplies with saturation for non-negative operands. If both are below 2^31, (a or b) ushr
     * 31 is 0 and the product cannot overflow; otherwise dividing back checks it. 3_000_000_000 *
     * 4 passes the division check and returns 12_000_000_000, while 2^40 * 2^40 wraps to 0, fails
     * the check and returns Long.MAX_VALUE.
     */
    @JvmStatic
    fun multiplyCapped(a: Long, b: Long): Long {
        val product = a * b
        val ok = (a or b) ushr 31 == 0L
        return if (ok || product / a == b) {
            product
        } else {
            Long.MAX_VALUE
        }
    }
    /**
     * Same overflow test and result as multiplyCapped.
     */
    @JvmStatic
    fun multiplySaturated(a: Long, b: Long): Long {
        val product = a * b
        val ok = (a or b) ushr 31 == 0L
        return if (ok || product / a == b) {
            product
        } else {
            Long.MAX_VALUE
        }
    }
    /**
     * Index of the highest set bit: 1 gives 0, 8 gives 3, 10 gives 3, and 0 gives -1.
     */
    @JvmStatic
    fun floorLog2(x: Int): Int {
        return 31 - Integer.numberOfLeadingZeros(x)
    }
    /**
     * Smallest power of two not below x, for x from 1 to 2^30: 5 gives 8 (x - 1 = 4 has 29 leading
     * zeros, so 1 shl 3), 8 gives 8 and 1 gives 1.
     */
    @JvmStatic
    fun roundUpPowerOfTwoAlt(x: Int): Int {
        return 1 shl 32 - Integer.numberOfLeadingZeros(x - 1)
    }

    /**
     * Prefers CN-H over CN-M: a CN-H always replaces the current pick, while a CN-M is taken only
     * while nothing is picked. So [CN-M, CN-H] yields the CN-H, two CN-M entries yield the first,
     * and two CN-H entries yield the last. A null record or an empty caption list gives null.
     */
    @JvmStatic
    fun findCnCaption(record: VideoModel?): VideoModel.Caption? {
        var result: VideoModel.Caption? = null
        if (record != null && isNotEmptyCollection(record.captions)) {
            for (caption in record.captions) {
                if ("CN-H" == caption.type) {
                    result = caption
                }
                if ("CN-M" == caption.type
                        && result == null) {
                    result = caption
                }
            }
        }
        return result

    }

    /**
     * Same preference rule, with EN-H over EN-M.
     */
    @JvmStatic
    fun findEnCaption(record: VideoModel?): VideoModel.Caption? {
        var result: VideoModel.Caption? = null
        if (record != null && isNotEmptyCollection(record.captions)) {
            for (caption in record.captions) {
                if ("EN-H" == caption.type) {
                    result = caption
                }
                if ("EN-M" == caption.type
                        && result == null) {
                    result = caption
                }
            }
        }
        return result
    }

    /**
     * Human captions are the CN-H and EN-H types; null counts as neither.
     */
    @JvmStatic
    fun isHumanCaption(caption: VideoModel.Caption?): Boolean {
        if (caption != null && "CN-H" == caption.type) {
            return true
        }
        return caption != null && "EN-H" == caption.type
    }

    /**
     * Machine captions are the CN-M and EN-M types; null counts as neither.
     */
    @JvmStatic
    fun isMachineCaption(caption: VideoModel.Caption?): Boolean {
        if (caption != null && "CN-M" == caption.type) {
            return true
        }
        return caption != null && "EN-M" == caption.type
    }

    /**
     * Names the directory after the MD5 digest of the URL, or the raw URL if hashing throws
     * IOException, under the app root's covers folder. The directory is created with all its
     * parents when it is missing.
     */
    @JvmStatic
    fun getCoverCacheDir(imgUrl: String): String {
        var fileName = imgUrl
        try {
            fileName = MD5Utils.md5Digest(imgUrl)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // create path isn't exist
        val imageDir = File(CommonUtils.getRootDirectory()
                + "/covers/" + fileName + "/")
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        return imageDir.absolutePath
    }

    /**
     * If the publish directory already exists, each entry directly inside it is passed to delete,
     * which removes files and only empty subdirectories. If it did not exist, it is created empty.
     * The returned absolute path is the same either way.
     */
    @JvmStatic
    fun getPublishDir(context: Context): String {
        val base: File
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            base = Environment.getExternalStorageDirectory()
        } else {
            base = context.cacheDir
        }
        val dir = File(CommonUtils.getRootDirectory()
                + "/publish/")
        if (dir.exists() || !dir.mkdirs()) {
            val contentIcons = dir.listFiles()
            for (icon in contentIcons.orEmpty()) {
                icon.delete()
            }
        }
        return dir.absolutePath
    }

    /**
     * Sends the media scanner broadcast for the file from the application context, so the file can
     * be added to the media index.
     */
    @JvmStatic
    fun scanMediaFile(path: String) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        intent.data = Uri.fromFile(File(path))
        EyepetizerApplication.getInstance().sendBroadcast(intent)
    }

    /**
     * The one route by which the report functions reach SensorsLogManager.logTask.
     */
    @JvmStatic
    fun reportTask(task: SensorsLogConst.Tasks?, params: JSONObject?) {
        SensorsLogManager.getInstance().logTask(task, params)
    }

    /**
     * Sends the dwell time in milliseconds together with the URL split into path and query by
     * UrlUtils.
     */
    @JvmStatic
    fun reportPageDwellTime(url: String?, time: Long) {
        try {
            val params = JSONObject()
            params.put("duration_time", time)
            params.put("page_url", UrlUtils.stripQuery(url))
            params.put("page_url_parameter", UrlUtils.getQuery(url))
            reportTask(SensorsLogConst.Tasks.PAGE_DWELL_TIME, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Same fields and task as reportPageDwellTime, put in a different order.
     */
    @JvmStatic
    fun reportPageDwellTimeDetailed(url: String?, time: Long) {
        try {
            val params = JSONObject()
            params.put("page_url", UrlUtils.stripQuery(url))
            params.put("page_url_parameter", UrlUtils.getQuery(url))
            params.put("duration_time", time)
            reportTask(SensorsLogConst.Tasks.PAGE_DWELL_TIME, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * Reports a manual refresh with the fixed action refresh_page.
     */
    @JvmStatic
    fun reportManualRefresh() {
        val params = JSONObject()
        try {
            params.put("task_action", "refresh_page")
            reportTask(SensorsLogConst.Tasks.MANUAL_REFRESH, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The executor functions forward to the AppExecutor singleton and add nothing of their own.
     */
    @JvmStatic
    fun postToExecutor(runnable: Runnable) {
        AppExecutor.getInstance().post(runnable)
    }

    @JvmStatic
    fun postToExecutorDelayed(runnable: Runnable, delayMillis: Long) {
        AppExecutor.getInstance().postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        AppExecutor.getInstance().runOnMainThread(runnable)
    }

    /**
     * Needs the same Runnable instance that was posted, since that is what is passed on for
     * removal.
     */
    @JvmStatic
    fun removeFromExecutor(runnable: Runnable) {
        AppExecutor.getInstance().remove(runnable)
    }

    @JvmStatic
    fun openVideoDetail(context: Context, videoId: Int) {
        DeepLinkHandler.open(context, String.format("eyepetizer://detail/%d?replyid=%d", videoId, 0))
    }

    /**
     * Takes the first FontType constant in declaration order and wraps the typeface that the
     * application's TypefaceManager holds for it.
     */
    @JvmStatic
    fun createDefaultFont(): TypefaceWrapper {
        val typefaces = TypefaceManager.FontType.values()
        val type = typefaces[0]
        val typeface = EyepetizerApplication.getInstance().getTypefaceManager().getTypeface(type)
        return TypefaceWrapper(typeface)
    }

    /**
     * A fragment counts as alive only while it is attached to an activity that is not finishing.
     */
    @JvmStatic
    fun isFragmentAlive(fragment: Fragment?): Boolean {
        return fragment != null && fragment.activity != null && !fragment.activity!!.isFinishing
    }

    /**
     * Shows the guide at most once, because the AppPrefs flag is set before the dialog is built; a
     * failure after that still suppresses it next time. The spans use fixed character positions
     * 0-7, 14-24 and 32-end in the resource string, so a string shorter than 32 characters makes
     * setSpan throw. A null fragmentManager throws at show.
     */
    @JvmStatic
    fun showRecommendPlayGuide(fragment: RecommendFragment, anchorView: View) {
        if (isFragmentAlive(fragment) && !AppPrefs.getBoolean("GUIDE_SHOW_RECOMMEND_PLAY", false)) {
            AppPrefs.putBoolean("GUIDE_SHOW_RECOMMEND_PLAY", true)
            val text = fragment.resources.getString(2131952643)
            val color = fragment.resources.getColor(2131099769)
            val spannable = SpannableString(text)
            spannable.setSpan(AlphaForegroundColorSpan(color), 0, 7, 33)
            spannable.setSpan(AlphaForegroundColorSpan(color), 14, 24, 33)
            spannable.setSpan(AlphaForegroundColorSpan(color), 32, text.length, 33)
            val config = GuideConfig()
            config.setText(spannable)
            config.setDrawable(fragment.resources.getDrawable(2131231351))
            config.setType(1)
            GuideFragment(anchorView, config).show(fragment.fragmentManager!!, "fragment_tag_guide")
        }
    }

    /**
     * Appends a single space that carries an ImageSpan, so the drawable sits after the existing
     * text. The drawable is sizeDp by sizeDp, converted to pixels with DensityUtil.dip2px.
     */
    @JvmStatic
    fun appendImageSpan(context: Context, textView: TextView, drawableRes: Int, sizeDp: Int) {
        val span = SpannableString(" ")
        val drawable = context.resources.getDrawable(drawableRes)
        val size = sizeDp.toFloat()
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, size), DensityUtil.dip2px(context, size))
        span.setSpan(ImageSpan(drawable, 0), 0, 1, 17)
        textView.append(span)
    }

    /**
     * True when the view crosses the list's vertical centre line in screen coordinates; right
     * holds that centre x. With the list at x 0 and 1080 wide, the line is at 540, and a view at x
     * 400 that is 300 wide spans 400 to 700, so it matches. An empty list returns false, and a
     * null recyclerView throws.
     */
    @JvmStatic
    fun isViewHorizontallyCentered(
            recyclerView: RecyclerView?,
            view: View
    ): Boolean {
        val childCount =
                recyclerView!!.childCount
        val loc1 =
                IntArray(2)
        val loc2 =
                IntArray(2)
        recyclerView.getLocationOnScreen(loc1)
        val left = loc1[0]
        val right = left + recyclerView.width / 2
        if (childCount > 0) {
            view.getLocationOnScreen(loc2)
            return (loc2[0] <= right
                    && loc2[0] + view.width >= right)
        }
        return false
    }

    /**
     * Same test against the horizontal centre line at top + height / 2; a view that touches the
     * line at either edge still counts.
     */
    @JvmStatic
    fun isViewVerticallyCentered(
            recyclerView: RecyclerView?,
            view: View
    ): Boolean {
        val childCount =
                recyclerView!!.childCount
        val loc1 =
                IntArray(2)
        val loc2 =
                IntArray(2)
        recyclerView.getLocationOnScreen(loc1)
        val top = loc1[1]
        val centerY = top + recyclerView.height / 2
        if (childCount > 0) {
            view.getLocationOnScreen(loc2)
            return (loc2[1] <= centerY
                    && loc2[1] + view.height >= centerY)
        }
        return false
    }

    /**
     * Scans the attached children in layout order and returns the adapter position of the first
     * one that crosses the vertical centre. When none does, it returns the number of attached
     * children instead of a negative value.
     */
    @JvmStatic
    fun findFirstVisibleVertical(recyclerView: RecyclerView): Int {
        val childCount = recyclerView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = recyclerView.getChildAt(i)
                if (isViewVerticallyCentered(recyclerView, view)) {
                    return recyclerView.getChildAdapterPosition(view)
                }
            }
        }
        return childCount
    }

    /**
     * Horizontal counterpart of findFirstVisibleVertical, with the same fallback to the child
     * count.
     */
    @JvmStatic
    fun findFirstVisibleHorizontal(recyclerView: RecyclerView): Int {
        val childCount = recyclerView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = recyclerView.getChildAt(i)
                if (isViewHorizontallyCentered(recyclerView, view)) {
                    return recyclerView.getChildAdapterPosition(view)
                }
            }
        }
        return childCount
    }

    /**
     * Reads the whole stream in 4096-character chunks, using the encoding from the file.encoding
     * system property or "utf-8" when that is unset. Closing the reader also closes the given
     * stream.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun readStreamAsString(`is`: InputStream): String {
        var encoding = ""
        if (TextUtils.isEmpty(null)) {
            encoding = System.getProperty("file.encoding", "utf-8")
        }
        val reader =
                InputStreamReader(`is`, encoding)
        val writer = StringWriter()
        val buffer = CharArray(4096)
        var n = reader.read(buffer)
        while (n > 0) {
            writer.write(buffer, 0, n)
            n = reader.read(buffer)
        }
        var result = writer.toString()
        reader.close()
        writer.close()

        // 针对utf-8文件去掉其中的bom头标
        if ("utf-8".equals(encoding, ignoreCase = true) && result.startsWith("\uFEFF")) {
            result = result.substring(1)
        }
        return result
    }

    /**
     * Message for an empty half-open range: (1, 1) gives "Random range is empty: [1, 1).".
     */
    @JvmStatic
    fun randomRangeErrorMessage(a: Any, b: Any): String {
        return "Random range is empty: [" + a + ", " + b + ")."
    }

    /**
     * Same bit trick as roundUpPowerOfTwoAlt: 17 gives 32.
     */
    @JvmStatic
    fun roundUpPowerOfTwo(x: Int): Int {
        return 1 shl 32 - Integer.numberOfLeadingZeros(x - 1)
    }

    /**
     * Counts each character in U+4E00 to U+9FA5 twice and every other UTF-16 unit once, since
     * totalCharCount equals input.length. "ab中文" has length 4 and 2 matches, so the result is 6.
     */
    @JvmStatic
    fun chineseAwareLength(input: String): Int {
        val pattern =
                Pattern.compile("[\\u4e00-\\u9fa5]")
        val m =
                pattern.matcher(input)
        var chineseCharCount = 0
        while (m.find()) {
            chineseCharCount++
        }
        val totalCharCount = chineseCharCount + (input.length - chineseCharCount)
        return totalCharCount + chineseCharCount
    }

    /**
     * On API 26 and later, a copy of the intent with the BADGE_COUNT_UPDATE action is tried first,
     * and the original intent is sent only if no receiver resolved the copy. A
     * ShortcutBadgeException from that fallback is not caught and reaches the caller.
     */
    @Throws(ShortcutBadgeException::class)
    @JvmStatic
    fun applyBadgeCount(context: Context?, intent: Intent?) {
        var appliedNewBroadcast = false
        if (Build.VERSION.SDK_INT >= 26) {
            val newIntent = Intent(intent)
            newIntent.action = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"
            try {
                sendBadgeBroadcasts(context, newIntent)
                appliedNewBroadcast = true
            } catch (ignored: ShortcutBadgeException) {
            }
        }
        if (!appliedNewBroadcast) {
            sendBadgeBroadcasts(context, intent)
        }
    }

    /**
     * Sends the intent to every receiver that resolves it.
     *
     * @param intent Intent to broadcast for badge update.
     */
    @Throws(ShortcutBadgeException::class)
    @JvmStatic
    fun sendBadgeBroadcasts(context: Context?, intent: Intent?) {
        val tempList =
                queryBroadcastReceivers(
                        context!!, intent!!
                )
        // Having no receiver is an error, so that applyBadgeCount can tell the copy failed and
        // fall back to the original intent.
        if (tempList.size == 0) {
            throw ShortcutBadgeException("unable to resolve intent: $intent")
        }
        for (resolveInfo in tempList) {
            // Each receiver gets a fresh copy limited to its own package, so every broadcast is
            // addressed to one package.
            val newIntent = Intent(intent)
            if (resolveInfo != null) {
                newIntent.setPackage(resolveInfo.activityInfo.packageName)
                context.sendBroadcast(newIntent)
            }
        }
    }

    /**
     * Uses no query flags; a null result from the package manager becomes an empty list.
     */
    @JvmStatic
    fun queryBroadcastReceivers(context: Context, intent: Intent): List<ResolveInfo> {
        val list = context.packageManager.queryBroadcastReceivers(intent, 0)
        return list ?: Collections.emptyList()
    }

    /**
     * Null is ignored, and a close failure is printed, not thrown.
     */
    @JvmStatic
    fun closeQuietly(`is`: Closeable?) {
        try {
            if (`is` != null) {
                `is`.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the way Kotlin's use does: with no pending cause, a close failure is thrown to the
     * caller; with a cause, it is attached to that cause. A null closeable throws
     * NullPointerException when cause is null, and is attached as suppressed otherwise.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (cause == null) {
            closeable!!.close()
        } else {
            try {
                closeable!!.close()
            } catch (closeException: Throwable) {
                // a failure while closing is attached to the original error instead of replacing it
                if (cause !== closeException) {
                    cause.addSuppressed(closeException)
                }
            }
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete removes only
     * empty directories. The results of delete are ignored, and a null file throws
     * NullPointerException.
     */
    @JvmStatic
    fun deleteRecursively(file: File?) {
        if (file!!.isDirectory) {
            val files = file.listFiles()
            if (files != null && files.size > 0) {
                for (i in files.indices) {
                    deleteRecursively(files[i])
                }
            }
        }
        file.delete()
    }

    /**
     * Needs a current GL context on the calling thread. It returns the shader name on success, and
     * returns 0 after logging the compiler's info log on failure; 0 is never a valid shader name,
     * so callers can test for it.
     */
    @JvmStatic
    fun loadShader(shaderSource: String?, type: Int): Int {
        val compiled =
                IntArray(1)
        val shaderHandle =
                GLES20.glCreateShader(type)
        GLES20.glShaderSource(shaderHandle, shaderSource)
        GLES20.glCompileShader(shaderHandle)
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shaderHandle))
            return 0
        }
        return shaderHandle
    }

    @JvmStatic
    fun uploadTexture(
            bitmap: Bitmap,
            textureId: Int,
            isRecycle: Boolean
    ): Int {
        // With any id other than -1, that texture is reused and its pixels are overwritten from
        // the origin, so the bitmap must fit inside it. A new texture uses linear filtering, edge
        // clamping and the bitmap's size. The bitmap can be recycled afterwards because GL has
        // already copied its pixels; the returned id is the new or the given one.
        var textureId = textureId
        val texture =
                IntArray(1)
        // -1 means no texture exists yet and a new one has to be generated
        if (textureId == -1) {
            GLES20.glGenTextures(1, texture, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            texture[0] = textureId
        }
        if (isRecycle) {
            bitmap.recycle()
        }
        textureId = texture[0]
        return textureId
    }

    /**
     * 获取当前正在播放的轨道
     *
     * @param player 播放器对象
     * @param trackType 轨道类型，视频、音频、字幕
     */
    @JvmStatic
    fun getSelectedTrack(player: IMediaPlayer?,
                         trackType: Int): Int {
        // Any player that toIjkPlayer cannot unwrap, including null, yields -1 instead of a track
        // index.
        val mediaPlayer = toIjkPlayer(player)
                ?: return -1
        return mediaPlayer.getSelectedTrack(trackType)
    }

    /**
     * Only a direct IjkMediaPlayer, or one wrapped one level inside MediaPlayerProxy and reached
     * through getInternalMediaPlayer(), is recognised. Any other player gives null.
     */
    @JvmStatic
    fun toIjkPlayer(player: IMediaPlayer?): IjkMediaPlayer? {
        if (player == null) {
            return null
        }
        var mediaPlayer: IjkMediaPlayer? = null
        if (player is IjkMediaPlayer) {
            mediaPlayer = player
        } else if (player is tv.danmaku.ijk.media.player.MediaPlayerProxy) {
            val proxy = player
            if (proxy.getInternalMediaPlayer() is IjkMediaPlayer) {
                mediaPlayer = proxy.getInternalMediaPlayer() as IjkMediaPlayer
            }
        }
        return mediaPlayer
    }

    /**
     * The map from modal id to last shown date is stored as JSON under
     * pre_in_station_dialog_show_map. An unset value gives the empty default and so null, and JSON
     * that fails to parse also gives null.
     */
    @JvmStatic
    fun getShownModalMap(): MutableMap<String, String>? {
        val json = getStringSetting("pre_in_station_dialog_show_map", "")
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            val gson = Gson()
            try {
                gson.fromJson(json, MutableMap::class.java) as MutableMap<String, String>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Decides by the recorded map: a null control or id gives false, and no map, an empty map or
     * an unrecorded id gives true. For a recorded id, show_once_daily is true unless the stored
     * value equals today's formatDotDate string, only_show_once is false, show_every_cold_start is
     * true, and any other rule falls through to false. Exceptions also end in false.
     */
    @JvmStatic
    fun shouldShowModal(control: Modal.IModalControl?): Boolean {
        if (control == null || control.modalId == null) {
            return false
        }
        try {
            val showMap =
                    getShownModalMap()
                            ?: return true
            val keys = showMap.keys
            if (isEmptyCollection(keys)) {
                return true
            }
            val modalId = control.modalId
            if (!keys.contains(modalId)) {
                return true
            }
            if ("show_once_daily" == control.showRule) {
                val lastShownDate = showMap[modalId]
                val now = DateUtils.formatDotDate(Date())
                return now != lastShownDate
            } else if ("only_show_once" == control.showRule) {
                return false
            } else if ("show_every_cold_start" == control.showRule) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Rewrites the whole map: it loads the map, sets this id to today's formatDotDate string
     * (overwriting any earlier date), and saves the map back as JSON. An unreadable stored map is
     * replaced by a fresh one that holds only this entry.
     */
    @JvmStatic
    fun recordModalShown(control: Modal.IModalControl?) {
        if (control == null || control.modalId == null) {
            return
        }
        var showMap =
                getShownModalMap()
        if (showMap == null) {
            showMap = HashMap()
        }
        val now = DateUtils.formatDotDate(Date())
        showMap[control.modalId] = now

        // save map to json
        val gson = Gson()
        val json = gson.toJson(showMap)
        putStringSetting("pre_in_station_dialog_show_map", json)
    }

    /**
     * Logs a bare event name; logEventWithJson adds properties.
     */
    @JvmStatic
    fun logEvent(eventName: String?) {
        SensorsLogManager.getInstance().logEventName(eventName)
    }

    @JvmStatic
    fun logEventWithJson(eventName: String?, json: JSONObject?) {
        SensorsLogManager.getInstance().logEventWithProps(eventName, json)
    }

    /**
     * Click with no model: null is passed in its place, with 0 as the last argument.
     */
    @JvmStatic
    fun logClickSimple(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?
    ) {
        SensorsLogManager.getInstance().logClick(element, action, content, targetUrl, null, 0)
    }

    /**
     * Passes the model along with no enable check, so a null model is allowed here.
     */
    @JvmStatic
    fun logClickWithModel(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        SensorsLogManager.getInstance().logClick(element, action, content, targetUrl, model, 0)
    }

    /**
     * Skipped when the model disables click logging; a null model throws NullPointerException. It
     * differs from logClickIfEnabled only in the last argument it passes (2 instead of 1).
     */
    @JvmStatic
    fun logClickDetailed(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        if (!model!!.enableLogClick()) return
        SensorsLogManager.getInstance().logClick(element, action, content, targetUrl, model, 2)
    }

    /**
     * Same enable check and null rule as logClickDetailed.
     */
    @JvmStatic
    fun logClickIfEnabled(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        if (!model!!.enableLogClick()) return
        SensorsLogManager.getInstance().logClick(element, action, content, targetUrl, model, 1)
    }

    /**
     * Goes through logClickDetail so the extra JSON properties travel with the click.
     */
    @JvmStatic
    fun logClickWithJson(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?,
            json: JSONObject?
    ) {
        SensorsLogManager.getInstance().logClickDetail(element, action, content, targetUrl, model,
                0, json)
    }

    /**
     * Skipped when the model disables exposure logging; a null model throws NullPointerException.
     */
    @JvmStatic
    fun logShowIfEnabled(model: Model?) {
        if (!model!!.enableLogShow()) return
        SensorsLogManager.getInstance().logExposure(model, 1)
    }

    /**
     * Serializes with the application's shared Gson instance.
     */
    @JvmStatic
    fun toJsonString(`object`: Any?): String? {
        return EyepetizerApplication.getInstance().gson.toJson(`object`)
    }

    /**
     * Joins two SQL selections: ("a=1", "b=2") gives "(a=1) AND (b=2)". An empty selection returns
     * eventSelection unchanged, and an empty eventSelection returns selection.
     */
    @JvmStatic
    fun joinSelections(selection: String?,
                       eventSelection: String?): String? {
        var where = eventSelection
        if (!TextUtils.isEmpty(selection)) {
            where = if (TextUtils.isEmpty(eventSelection)) {
                selection
            } else {
                "(" + selection + ") AND (" + eventSelection + ")"
            }
        }
        return where
    }

    /**
     * Null or empty JSON returns null without calling Gson; malformed JSON lets Gson's
     * JsonSyntaxException through.
     */
    @JvmStatic
    fun <T> fromJsonClass(
            json: String?,
            clazz: Class<T>?
    ): T? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return EyepetizerApplication.getInstance().gson.fromJson(json, clazz)
    }

    /**
     * Type-based variant for generic targets; the result is cast to the caller's T without a
     * check.
     */
    @Throws(JsonSyntaxException::class)
    @JvmStatic
    fun <T> fromJsonType(
            json: String?,
            type: Type?
    ): T? {
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return EyepetizerApplication.getInstance().gson.fromJson(json, type)
    }

    /**
     * Records under the INFO task that openVideo was called after release.
     */
    @JvmStatic
    fun reportOpenVideoError() {
        try {
            val json = JSONObject()
            json.put("error_message", "openVideo called when released")
            reportTask(SensorsLogConst.Tasks.INFO, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Kotlin's Int::class.java is the primitive int class, which cannot be used where a boxed type
     * is needed. Each primitive is mapped to its wrapper, so Int::class gives java.lang.Integer,
     * and non-primitive classes come back unchanged.
     */
    @JvmStatic
    fun <T : Any> toWrapperClass(clazz: KClass<T>): Class<T> {
        val javaClass = clazz.java
        if (!javaClass.isPrimitive) {
            return javaClass as Class<T>
        }
        when (javaClass.name) {
            "int" -> return java.lang.Integer::class.java as Class<T>
            "boolean" -> return java.lang.Boolean::class.java as Class<T>
            "float" -> return java.lang.Float::class.java as Class<T>
            "long" -> return java.lang.Long::class.java as Class<T>
            "double" -> return java.lang.Double::class.java as Class<T>
            "short" -> return java.lang.Short::class.java as Class<T>
            "byte" -> return java.lang.Byte::class.java as Class<T>
            "char" -> return java.lang.Character::class.java as Class<T>
            "void" -> return Void::class.java as Class<T>
        }
        return javaClass
    }

    /**
     * A null status or result throws NullPointerException, which is not caught here. A null model
     * sends an empty identity and an empty title.
     */
    @JvmStatic
    fun reportRegularNotification(
            model: IrregularPushModel?,
            status: TaskEvent.Status?,
            result: TaskEvent.Result?,
            message: String?
    ) {
        try {
            val params = JSONObject()
            params.put("task_status", status!!.name)
            params.put("task_result", result!!.name)
            params.put("error_message", message)
            params.put("identity", if (model == null) "" else model.pushId.toString())
            params.put("video_title", model?.title ?: "")
            SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.REGULAR_NOTIFICATION, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Attaches a new DataListHelper built from the list type and reference id; a null model throws
     * NullPointerException.
     */
    @JvmStatic
    fun setListHelper(
            model: VideoModel?,
            fromList: VideoListType?,
            refId: String?
    ) {
        val helper = DataListHelper(fromList, refId)
        model!!.setHelper(helper)
    }

    /**
     * Rethrows only errors that must not be swallowed: VirtualMachineError (such as
     * OutOfMemoryError), ThreadDeath and LinkageError. Any other throwable returns normally so the
     * caller can handle it.
     */
    @JvmStatic
    fun rethrowFatal(ex: Throwable) {
        if (ex is VirtualMachineError) {
            throw (ex as VirtualMachineError?)!!
        }
        if (ex is ThreadDeath) {
            throw (ex as ThreadDeath?)!!
        }
        if (ex is LinkageError) {
            throw (ex as LinkageError?)!!
        }
    }

    /**
     * Same three rethrown error kinds as rethrowFatal.
     */
    @JvmStatic
    fun rethrowFatalRx3(ex: Throwable) {
        if (ex is VirtualMachineError) {
            throw (ex as VirtualMachineError?)!!
        }
        if (ex is ThreadDeath) {
            throw (ex as ThreadDeath?)!!
        }
        if (ex is LinkageError) {
            throw (ex as LinkageError?)!!
        }
    }

    // value is the unboxed form of a kotlin.Result
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun throwOnFailure(value: Any) {
        // kotlin.Result.Failure is internal to the standard library, which is why the visibility
        // checks are suppressed; any other value returns normally.
        if (value is kotlin.Result.Failure) {
            throw value.exception
        }
    }

    /**
     * Both null gives null, and only first gives first itself. Only second gives a new copy of it.
     * Both give a new array with first's items followed by second's: ["a"] and ["b", "c"] give
     * ["a", "b", "c"].
     */
    @JvmStatic
    fun concatArrays(first: Array<String>?,
                     second: Array<String>?): Array<String>? {
        var result: Array<String>? = first
        if (second != null) {
            val afterResult = listOf(*second)

            if (first != null) {
                val tempResult = listOf(*first).toMutableList()
                tempResult.addAll(afterResult)
                result = tempResult.toTypedArray()
            } else {
                result = afterResult.toTypedArray()
            }
        }
        return result
    }

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(
            `is`: InputStream,
            os: OutputStream,
            chunkSize: Int,
            flag: Int
    ): Long {
        // bit 2 of flag selects the default 8 KiB buffer instead of chunkSize
        val bufferSize = if ((flag and 2) != 0) 8192 else chunkSize
        // Copies until read returns -1, writing exactly the bytes read each time, and returns the
        // total copied. Neither stream is flushed or closed here.
        val buffer = ByteArray(bufferSize)
        var totalByte: Long = 0
        var byteRead: Int
        while (`is`.read(buffer).also { byteRead = it } >= 0) {
            os.write(buffer, 0, byteRead)
            totalByte += byteRead.toLong()
        }
        return totalByte
    }

    /*
     * The functions below are the names other screens call for helpers above; each one says which
     * helper it is.
     */

    /**
     * dpToPxFloat under the name the main page uses.
     */
    @JvmStatic
    fun dp2px(value: Float): Float {
        return dpToPxFloat(value)
    }

    /**
     * appendImageSpan: the drawable, sizeDp square, after the text.
     */
    @JvmStatic
    fun appendIconSpan(context: Context, textView: TextView, drawableRes: Int, sizeDp: Int) {
        appendImageSpan(context, textView, drawableRes, sizeDp)
    }

    /**
     * Runs the work on the app's executor (postToExecutor).
     */
    @JvmStatic
    fun executeAsync(runnable: Runnable) {
        postToExecutor(runnable)
    }

    /**
     * Same test as isEmptyCollection, but accepts any read-only Collection.
     */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return !isEmpty(collection)
    }

    /**
     * Whitespace-only text counts as present; only null and empty text return false.
     */
    @JvmStatic
    fun isPresent(text: String?): Boolean {
        return !TextUtils.isEmpty(text)
    }

    /**
     * The video's promotion text, e.g. an award it won; null when it has none.
     */
    @JvmStatic
    fun getPrimaryInfo(video: VideoModel?): String? {
        return video?.promotion?.text
    }

    /**
     * The detail of the video's label; null when it has none.
     */
    @JvmStatic
    fun getSecondaryInfo(video: VideoModel?): String? {
        return video?.label?.detail
    }

    /**
     * Forwards to logClickSimple, so no model is logged.
     */
    @JvmStatic
    fun logClick(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?
    ) {
        logClickSimple(element, action, content, targetUrl)
    }

    /**
     * Forwards to logClickWithJson, keeping the extra JSON properties.
     */
    @JvmStatic
    fun logClick(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?,
            json: JSONObject?
    ) {
        logClickWithJson(element, action, content, targetUrl, model, json)
    }

    /**
     * Same routing as the JSON overload of logClick.
     */
    @JvmStatic
    fun trackClick(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?,
            json: JSONObject?
    ) {
        logClickWithJson(element, action, content, targetUrl, model, json)
    }

    /**
     * Forwards to logClickSimple, so no model is logged.
     */
    @JvmStatic
    fun logClickEvent(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?
    ) {
        logClickSimple(element, action, content, targetUrl)
    }

    /**
     * A click whose model is a task (TaskBaseInfo): its task name and action go with the click.
     */
    @JvmStatic
    fun logClickWithTask(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            task: Model?
    ) {
        logClickWithModel(element, action, content, targetUrl, task)
    }

    /**
     * Forwards to logClickWithModel, with no enable check.
     */
    @JvmStatic
    fun logModelClick(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        logClickWithModel(element, action, content, targetUrl, model)
    }

    /**
     * Forwards to logClickWithModel, with no enable check.
     */
    @JvmStatic
    fun logSensorsClick(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        logClickWithModel(element, action, content, targetUrl, model)
    }

    /**
     * A click that opens a card, logged with the card as the clicked card (logClickIfEnabled).
     */
    @JvmStatic
    fun logCardOpen(
            element: SensorsLogConst.ClickElement?,
            action: SensorsLogConst.ClickAction?,
            content: String?,
            targetUrl: String?,
            model: Model?
    ) {
        logClickIfEnabled(element, action, content, targetUrl, model)
    }

    /**
     * A page view is logged as an event named after the page url.
     */
    @JvmStatic
    fun logPageView(url: String?) {
        logEvent(url)
    }

    /**
     * Page view event named after the URL, with the given JSON as its properties.
     */
    @JvmStatic
    fun logPageView(url: String?, json: JSONObject?) {
        logEventWithJson(url, json)
    }

    /**
     * reportPageDwellTime: how long the page was visible, in milliseconds.
     */
    @JvmStatic
    fun logPageDuration(url: String?, durationMillis: Long) {
        reportPageDwellTime(url, durationMillis)
    }

    /**
     * Forwards to reportAdsMonitorTracker with the same null rules.
     */
    @JvmStatic
    fun logTaskEvent(adEvent: AdTrackerHelper.AdEvent?, url: String?,
                     taskAction: TaskEvent.Action?, taskStatus: TaskEvent.Status?,
                     taskResult: TaskEvent.Result?) {
        reportAdsMonitorTracker(adEvent, url, taskAction, taskStatus, taskResult)
    }

    /**
     * A url or list key without its query: "a/b?x=1" gives "a/b".
     */
    @JvmStatic
    fun normalizeKey(key: String?): String {
        // A null from stripQuery becomes an empty string, so callers never get null.
        return UrlUtils.stripQuery(key) ?: ""
    }

    /**
     * Same result as normalizeKey.
     */
    @JvmStatic
    fun normalizeUrl(url: String?): String {
        return UrlUtils.stripQuery(url) ?: ""
    }

    /**
     * Feedback for a user action: a vibration of durationMillis (vibrate).
     */
    @JvmStatic
    fun onUserAction(context: Context, durationMillis: Long, hasSettingVibrator: Boolean) {
        vibrate(context, durationMillis, hasSettingVibrator)
    }

    /**
     * Fetches the cover of a video that is about to scroll into view; other models are skipped.
     */
    @JvmStatic
    fun preloadItem(item: Any?) {
        // Only a VideoModel with a non-empty coverImageUrl is prefetched, through
        // CommonUtils.prefetchSmallImage with null as its second argument.
        if (item is VideoModel && !TextUtils.isEmpty(item.coverImageUrl)) {
            CommonUtils.prefetchSmallImage(item.coverImageUrl, null)
        }
    }

    /**
     * The favorite guide of the recommend page (showRecommendPlayGuide).
     */
    @JvmStatic
    fun showFavoriteTip(fragment: RecommendFragment, anchorView: View) {
        showRecommendPlayGuide(fragment, anchorView)
    }

    /**
     * Forwards to toJsonString and the application's shared Gson.
     */
    @JvmStatic
    fun toJson(`object`: Any?): String? {
        return toJsonString(`object`)
    }

    /**
     * Marks the notification guide of the main page as shown once; AppPrefs reads it back.
     */
    @JvmStatic
    fun recordGradeGuideShown() {
        AppPrefs.putBoolean("GRADE_GUIDE_SHOWN", true)
    }

    /**
     * The interactive ad is recorded like any in-station modal (recordModalShown), so its show
     * rule applies next time.
     */
    @JvmStatic
    fun saveShownInteractiveAd(ad: Modal.IModalControl?) {
        recordModalShown(ad)
    }

}
