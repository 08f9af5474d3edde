package com.syvavan.clip.module

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Looper
import java.time.Duration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import app.database.schema.DraftRepository
import backend.BackendServer
import com.cynevel.lib.Global
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.utils.DoubleUtils
import com.cynevel.lib.utils.SPUtils
import com.meicam.sdk.NvsClip
import com.meicam.sdk.NvsStreamingContext
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import com.syvavan.libcore.util.Consts
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.view.UCropView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowDialog
import android.view.WindowManager
import org.robolectric.shadows.ShadowLegacyMatrix

/** Starts the module as the app does, against the replacement backend; returns the backend's URL. */
object TestModule {
    fun start(app: Application): String {
        Global.init(app, false)
        val base = BackendServer.start()
        SPUtils.put(Consts.StorageKey.APP_API_HOST, base)
        // Bugly, which init starts, ends the process when one of its own threads fails here.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        NvModuleManager.init(app)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        return base
    }

    /** The user allows the media access the screens ask for (an unanswered request would hold later ones). */
    fun grantMedia(app: Application) = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** Ends the editor's timeline, the backend and the databases: statics stay in the sandbox for the next test classes. */
    fun stop() {
        closeWindows()
        NvsSteamManager.getInstance().destroy()
        NvsStreamingContext.close()
        BackendServer.stop()
        DraftRepository.instance?.database?.let(::close)
        DraftRepository.instance = null
        VideoDatabase.instance?.let(::close)
        VideoDatabase.instance = null
    }

    /** Closes db once it is open: an editor's late query may be opening it on a worker, and Room's close, which holds
     *  the lock that the opening waits for, then waits for the opening itself (both hung). */
    private fun close(db: RoomDatabase) {
        db.openHelper.writableDatabase
        db.close()
    }

    /** Closes the windows still shown, as the system does when the process ends: left open, a window that work on
     *  another thread touches later lays itself out while Robolectric sets up the next test, without an application. */
    fun closeWindows() {
        ShadowDialog.getShownDialogs().toList().forEach { it.dismiss() }
        val manager = RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)
        // The screens' windows; one already closed (a finished screen's) has left its ViewRootImpl, its parent.
        Shadow.extract<ShadowWindowManagerImpl>(manager).views.filter { it.parent != null }.forEach { manager.removeViewImmediate(it) }
    }

    /** Runs what the main looper has due, after moving its clock on by ms (frames and delayed posts come due). */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).run { if (ms > 0) idleFor(Duration.ofMillis(ms)) else idle() }

    /** Runs the main looper until done() holds or 10 s pass (work on other threads posts back to it). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { idle(); SystemClock.sleep(20) }
    }

    /** The user picks path in the gallery that open() shows (it ignores an opening within 600 ms of the last one,
     *  on the clock that Robolectric restarts for each test: the last one is set long before). */
    fun pickInGallery(path: String, open: () -> Unit) {
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -60_000L)
        open()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = path }))
        idle()
    }

    /** The crop screen that activity started: the picture loads, the user taps its tick, and the result goes back
     *  (a test that crops runs with [SelfSetMatrix]). */
    fun crop(activity: Activity) {
        val ask = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == UCropActivity::class.java.name }
        val crop = Robolectric.buildActivity(UCropActivity::class.java, ask).setup().get()
        waitFor { crop.findViewById<UCropView>(com.yalantis.ucrop.R.id.ucrop).cropImageView.drawable != null }
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop)
        waitFor { crop.isFinishing }
        shadowOf(activity).receiveResult(ask, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle()
    }

    /** Lays the list out around the row at position and returns that row. */
    fun row(list: RecyclerView, position: Int, height: Int = 300): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row of a menu list that shows title. */
    fun rowShowing(list: RecyclerView, title: String): View {
        for (i in 0 until list.adapter!!.itemCount) {
            val item = row(list, i)
            val texts = ArrayList<View>()
            item.findViewsWithText(texts, title, View.FIND_VIEWS_WITH_TEXT)
            if (texts.isNotEmpty()) return item
        }
        error("no menu item $title")
    }

    /** The editor timeline's clips: each one's file and the part of it that plays (µs). */
    fun clips() = NvsSteamManager.getInstance().timeline!!.getVideoTrackByIndex(0).let { track ->
        (0 until track.clipCount).map { i -> listOf("filePath", "trimIn", "trimOut")
            .map { NvsClip::class.java.getDeclaredField(it).apply { isAccessible = true }.get(track.getClipByIndex(i)) } }
    }

    /** The clips of an exported render record's first video track: each one's file and the part of it that plays (µs). */
    fun recordClips(path: String) = org.json.JSONObject(java.io.File(path).readText()).getJSONArray("videoTracks").getJSONArray(0).let { track ->
        (0 until track.length()).map { track.getJSONObject(it).run { listOf(getString("path"), getLong("trimIn"), getLong("trimOut")) } }
    }

    /** The view shows and lies wholly inside its window: no parent cuts it off and it does not reach past the screen. */
    fun inWindow(view: View): Boolean {
        val rect = Rect()
        return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(rect) &&
            rect.width() == view.width && rect.height() == view.height &&
            rect.right <= view.rootView.width && rect.bottom <= view.rootView.height
    }

    /** The text stands out (contrast 4.5:1 or more) from the nearest colour drawn behind it, its own background or a parent's. */
    fun readable(text: TextView): Boolean {
        var view: View? = text
        var back = Color.TRANSPARENT
        while (view != null && Color.alpha(back) == 0) {
            back = when (val drawn = view.background) {
                is ColorDrawable -> drawn.color
                is BitmapDrawable -> drawn.bitmap.getPixel(drawn.bitmap.width / 2, drawn.bitmap.height / 2)
                is GradientDrawable -> drawn.color?.defaultColor ?: Color.TRANSPARENT
                else -> Color.TRANSPARENT
            }
            view = view.parent as? View
        }
        return Color.alpha(back) != 0 && ColorUtils.calculateContrast(text.currentTextColor, back or Color.BLACK) >= 4.5
    }

    /** How many items of a menu list show wholly inside the window. */
    fun itemsInWindow(list: RecyclerView): Int = (0 until list.childCount).count { inWindow(list.getChildAt(it)) }

    /** The names of the views, of those with these ids under root, that are not shown whole inside the window's bounds. */
    fun hidden(root: View, vararg ids: Int): List<String> = ids.filter { id ->
        val view = root.findViewById<View>(id)
        val at = IntArray(2)
        view?.getLocationInWindow(at)
        view == null || !view.isShown || view.width == 0 || view.height == 0 || at[0] < 0 || at[1] < 0 ||
            at[0] + view.width > view.rootView.width || at[1] + view.height > view.rootView.height
    }.map { root.resources.getResourceEntryName(it) }

    /** Sends a touch of one pointer, or two (x0, y0, x1, y1), to view. */
    fun touch(view: View, action: Int, vararg xy: Float) {
        val props = Array(xy.size / 2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(xy.size / 2) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /** Two fingers 200 by 80 px apart about (x, y) on view close to half that span, as a pinch that halves a box. */
    fun pinchToHalf(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x - 100, y - 40)
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 100, y - 40, x + 100, y + 40)
        touch(view, MotionEvent.ACTION_MOVE, x - 50, y - 20, x + 50, y + 20)
        touch(view, MotionEvent.ACTION_UP, x - 50, y - 20)
    }

    /** Draws the whole window, as the screen does; a view that cannot draw throws here. */
    fun draw(root: View) {
        val window = root.rootView
        window.draw(Canvas(Bitmap.createBitmap(maxOf(window.width, 1), maxOf(window.height, 1), Bitmap.Config.ARGB_8888)))
    }
}

/** Robolectric's legacy Matrix empties a matrix set to itself, as uCrop's picture view does on each move of the picture. */
@Implements(Matrix::class)
class SelfSetMatrix : ShadowLegacyMatrix() {
    @Implementation
    override fun set(src: Matrix?) {
        if (src == null || Shadow.extract<Any>(src) !== this) super.set(src)
    }
}
