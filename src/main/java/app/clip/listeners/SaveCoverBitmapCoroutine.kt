/*
 * Draws the cover preview view into a bitmap, writes it to the given path, then runs a path loader
 * on the main dispatcher. If no image was picked, nothing is drawn and only the loader runs. If
 * drawing fails, the activity extracts a frame cover instead and the loader is skipped.
 */
package app.clip.listeners

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.syvavan.clip.module.R
import com.syvavan.clip.module.ui.act.SettingCoverAct
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCoverBitmap(activity: SettingCoverAct, path: String) {
    if (activity.hasPickedImage) {
        val root = activity.binding.viewPreviewRoot
        val backColor =
            activity.resources.getColor(R.color.color_transparent, null)
        var bitmap: Bitmap? = null
        try {
            var w = root.width
            var h = root.height
            // A view that has not been laid out reports zero size, so it is measured unconstrained
            // to get its natural size.
            if (w <= 0 || h <= 0) {
                val measureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                root.measure(measureSpec, measureSpec)
                w = root.measuredWidth
                h = root.measuredHeight
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                // Fills the bitmap with the color_transparent resource before the view draws on
                // top of it.
                canvas.drawColor(backColor)
                root.draw(canvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        if (bitmap == null) {
            activity.extractFrameCover()
            return
        }

        try {
            val jpegFile = File(path)
            if (jpegFile.exists()) jpegFile.delete()
            val fos = FileOutputStream(jpegFile)
            // PNG is lossless, so the quality value 80 has no effect.
            BufferedOutputStream(fos).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos)
                bos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // CoverPathLoader runs as the block on the main dispatcher. This also happens after a failed
    // write or when no image was picked.
    withContext(Dispatchers.Main, CoverPathLoader(activity, path))
}
