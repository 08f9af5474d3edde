/*
 * Holds an optional anchor, scale list, angle and caption offset plus an orientation flag;
 * @JvmField exposes angle and offset as Java fields.
 */
package app.clip.editing

import android.graphics.PointF

data class ScaleAndRotateBean(
    val assetAnchor: PointF?,
    var scaleFactor: ArrayList<*>?,
    @JvmField var angle: Float?,
    @JvmField var translateCaptionPf: PointF?,
    var isVertical: Boolean
) {
    // 只指定偏移坐标，其余字段为空
    constructor(translateCaptionPf: PointF?) : this(null, null, null, translateCaptionPf, false)
}
