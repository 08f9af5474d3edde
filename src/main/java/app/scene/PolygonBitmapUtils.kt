/*
 * Tests points against the axis-aligned bounding box of a point list and writes bitmaps to disk as
 * PNG. containsPoint relies on getBounds, and both treat a list of fewer than four points as
 * having no bounds.
 */
package app.scene

import android.graphics.Bitmap
import android.graphics.PointF
import java.io.File
import java.io.FileOutputStream

object PolygonBitmapUtils {
    // 判断点是否在封闭矩形内
    fun containsPoint(x: Float, y: Float, points: List<PointF>?): Boolean {
        if (points.isNullOrEmpty() || points.size < 4) {
            return false
        }
        val bounds = getBounds(points) ?: return false
        // Edges count as inside. Because the test uses the bounding box, a point outside a
        // non-rectangular shape but inside its box still returns true.
        return x >= bounds.first.x && x <= bounds.second.x && y >= bounds.first.y && y <= bounds.second.y
    }

    // 获取矩形边界（最小点和最大点）
    fun getBounds(points: List<PointF>): Pair<PointF, PointF>? {
        if (points.isEmpty() || points.size < 4) {
            return null
        }
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        // -Float.MAX_VALUE is used, not Float.MIN_VALUE, which is the smallest positive float and
        // would give wrong maxima for all-negative coordinates.
        var maxX = -Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        for (point in points) {
            if (point.x < minX) minX = point.x
            if (point.x > maxX) maxX = point.x
            if (point.y < minY) minY = point.y
            if (point.y > maxY) maxY = point.y
        }
        return Pair(PointF(minX, minY), PointF(maxX, maxY))
    }

    // 保存Bitmap为文件
    fun saveBitmap(savePath: String, bitmap: Bitmap) {
        var out: FileOutputStream? = null
        try {
            val file = File(savePath)
            if (!file.parentFile.exists()) file.parentFile.mkdirs()
            // Any existing file is deleted first; errors are only printed, so the method returns
            // normally whether or not the file was written.
            if (file.exists()) file.delete()
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            out?.close()
        }
    }
}
