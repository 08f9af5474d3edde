/*
 * Snapshots an already-drawn view once an RxJava stream emits a Boolean. onNext posts a render to
 * the view's main handler. That render draws the view into a new ARGB_8888 bitmap and passes it,
 * with the task's runnable, to the activity's saveCoverImage. onError shows a toast on the
 * request's activity, and completion and subscription are ignored.
 */
package app.clip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.clip.listeners.PreviewTask
import app.util.PopupUtils
import com.syvavan.clip.module.view.ImageGeneratorView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ImagePreviewObserver(view: ImageGeneratorView, request: PreviewTask)
    : Observer<Boolean> {
    @JvmField val view = view
    @JvmField val request = request

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(state: Boolean) {
        scheduleRender()
    }

    override fun onError(e: Throwable) {
        PopupUtils.showToast("创建默认图片失败", request.activity)
    }

    fun scheduleRender() {
        // Posting defers drawing to the handler's thread, so onNext may arrive on any scheduler's
        // thread.
        view.mainHandler.post { render(request) }
    }

    fun render(request: PreviewTask) {
        val bitmap = getPreviewBitmap(view)
        if (bitmap is Bitmap) {
            request.activity.saveCoverImage(bitmap, request.runnable)
        } else {
            PopupUtils.showToast("创建默认图片失败", request.activity)
        }
    }

    private fun getPreviewBitmap(view: View): Bitmap {
        // The size is the view's current layout size. Zero width or height makes createBitmap
        // throw, so the view must be laid out before rendering.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
