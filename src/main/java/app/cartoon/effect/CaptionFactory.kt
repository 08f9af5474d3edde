/*
 * Builds styled captions on an NvsTimeline: one title caption per call, or one subtitle caption
 * from a chosen Srt entry. Both paths resolve a local font path, add the caption to the timeline,
 * then copy outline, background, shadow, color and size from SrtConfig. Last, they apply any
 * scale, rotation and translation from ScaleAndRotateBean. Color strings become NvsColor through
 * parseNvsColor. Only the title path uses instance state (offset); the companion methods take
 * everything as arguments.
 */
package app.cartoon.effect

import android.graphics.Color
import android.graphics.PointF
import app.clip.editing.ScaleAndRotateBean
import app.util.EditorUtils
import app.util.Logger
import app.util.SceneTable
import com.syvavan.clip.module.bean.FilterConfig
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.bean.SrtConfig
import com.syvavan.clip.module.util.PersistStore
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption

class CaptionFactory(builder: SequenceHolder) {

    /**
     * Read once at construction; times 1000 it gives the title's start, and the same amount is cut
     * from its length. For example, offset 5 starts it at 5000 and lasts duration − 5000.
     */
    val offset = builder.sequence

    fun addTitleCaption(
            timeline: NvsTimeline,
            title: String,
            srtConfig: SrtConfig,
            config: FilterConfig?,
            scaleAndRotateBean: ScaleAndRotateBean?,
            fromStart: Boolean?
    ): NvsTimelineCaption? {
        // An empty title returns null before anything is added to the timeline.
        if (title.isEmpty()) return null
        // Plain let, not ?.let, so a null url also enters the block and falls back to the default
        // font's local path, then to DEFAULT_FONT_PATH; a non-empty url uses its own local path,
        // which may be null.
        val fontPath = srtConfig.fontInfo?.url.let {
            if (it.isNullOrEmpty()) {
                PersistStore.getFontLocalPath(PersistStore.getDefaultFontInfo()?.url ?: "")
                        ?: SceneTable.DEFAULT_FONT_PATH
            } else {
                PersistStore.getFontLocalPath(it)
            }
        }
        // Start is offset×1000, except that a zero start with fromStart true becomes 10000; the
        // length is still computed from offset alone. Text starts empty and is set further down.
        val caption = timeline.addCaption("", (offset * 1000).let {
            //处理片头初始为0的情况，需要手动往后面偏移10s处理
            if (it == 0L && fromStart == true) {
                it + 10000
            } else {
                it
            }
        }, timeline.duration - offset * 1000, null)
        // The style package goes on before the explicit properties below, so those are set after
        // it.
        config?.let {
            caption.applyCaptionStyle(it.packageId)
        }
        caption.setFontByFilePath(fontPath)
        // 14f stays only when no borderColor is given.
        caption.outlineWidth = 14f
        caption.setBold(false)
        caption.setWeight(66)
        caption.textAlignment = 1

        srtConfig.borderColor?.let {
            caption.drawOutline = true
            caption.outlineColor = parseNvsColor(it)
            val borderWidth = srtConfig.borderWidth
            // Missing width defaults to 4 and is doubled: 3 gives 6f, null gives 8f.
            caption.outlineWidth = (borderWidth
                    ?: 4) * 2.toFloat()
        }

        srtConfig.backgroundColor?.let {
            caption.backgroundColor = parseNvsColor(it)
            caption.backgroundRadius = 0f
        }
        // A shadow needs both a non-empty color and an offset; otherwise none is set.
        srtConfig.shadowColor?.let {
            if (it.isNotEmpty() && srtConfig.shadowOffset != null) {
                caption.shadowColor = parseNvsColor(srtConfig.shadowColor)
                caption.shadowOffset = srtConfig.shadowOffset
            }
        }
        // A null or empty color yields null from parseNvsColor, which is assigned as is.
        caption.textColor = parseNvsColor(srtConfig.color)

        caption.fontSize = srtConfig.fontSize.toFloat()
        caption.opacity = srtConfig.alpha
        config?.let {
            // scale the applied style with the font size
            val scale = (srtConfig.fontSize - 30) * 0.01f + 0.5f
            caption.scaleX = scale
            caption.scaleY = scale
        }
        caption.text = title

        caption.isVerticalLayout = scaleAndRotateBean?.isVertical ?: false
        if (scaleAndRotateBean != null) {
            Logger.debug("onDrag==scaleAndRotateBean:$scaleAndRotateBean")
            // Scale and rotation need anchor, scaleFactor and angle all present. Every factor is
            // applied in list order around the anchor, then the rotation. Translation is applied
            // on its own.
            scaleAndRotateBean.assetAnchor?.let {
                scaleAndRotateBean.scaleFactor?.let { scaleFactor ->
                    if (scaleAndRotateBean.angle != null) {
                        scaleFactor.forEach { scale ->
                            caption.scaleCaption((scale as Number).toFloat(), it)
                        }
                        caption.rotateCaption(scaleAndRotateBean.angle!!)
                    }
                }
            }
            scaleAndRotateBean.translateCaptionPf?.let {
                caption.translateCaption(it)
            }
        }
        return caption
    }

    companion object {


        /**
         * Returns null for an empty list, for an entry missing start, end or text, or when the
         * timeline refuses the caption. index must lie within srtList.
         */
        fun addSrtCaption(timeline: NvsTimeline, centerX: Int, srtConfig: SrtConfig, srtList: ArrayList<Srt>, index: Int, scaleAndRotateBean: ScaleAndRotateBean?): NvsTimelineCaption?{
            if (srtList.isEmpty()) return null
            val fontPath = srtConfig.fontInfo?.url.let {
                if (it.isNullOrEmpty()) {
                    PersistStore.getFontLocalPath(PersistStore.getDefaultFontInfo()?.url ?: "") ?: SceneTable.DEFAULT_FONT_PATH
                } else PersistStore.getFontLocalPath(it)
            }
            Logger.debug("appendCartoonSrt2Timeline:$index")
            val srt = srtList[index]
            if (srt.start != null && srt.end != null && srt.text != null) {
                val text = srt.text ?: ""
                // Seconds times 1000, truncated by toLong: start 1.5 and end 3.25 give 1500 and
                // 3250, length 1750.
                val startTime = (srt.start ?: 0.0) * 1000
                val endTime = (srt.end ?: 0.0) * 1000
                val caption = timeline.addModularCaption(text, startTime.toLong(),
                        endTime.toLong() - startTime.toLong()
                ) ?: return null
                srt.captionAnimationConfig?.let {
                    val animation = EditorUtils.NONE
                    // The duration passed is integer-divided, so a length of 1750 becomes 1.
                    EditorUtils.applyCaptionAnimation(caption, (endTime.toLong() - startTime.toLong()) / 1000,
                            it
                    )
                }
                caption.setFontByFilePath(fontPath)
                caption.outlineWidth = 14f
                caption.setBold(false)
                caption.setWeight(66)
                caption.anchorPoint =  PointF(0.5f, 0.5f)
                caption.textAlignment = 1

                srtConfig.borderColor?.let {
                    caption.drawOutline = true
                    caption.outlineColor = parseNvsColor(it)
                    val borderWidth = srtConfig.borderWidth
                    caption.outlineWidth = (borderWidth
                            ?: 4) * 2.toFloat()
                }

                srtConfig.backgroundColor?.let {
                    caption.backgroundColor = parseNvsColor(it)
                    caption.backgroundRadius = 0f
                }
                srtConfig.shadowColor?.let {
                    if (it.isNotEmpty() && srtConfig.shadowOffset != null) {
                        caption.shadowColor = parseNvsColor(srtConfig.shadowColor)
                        caption.shadowOffset = srtConfig.shadowOffset
                    }
                }
                caption.textColor = parseNvsColor(srtConfig.color)

                caption.fontSize = srtConfig.fontSize.toFloat()

                // Wrapping runs after font and size are set. The second argument is centerX when
                // position.isMidX, otherwise centerX − position.x: 540 and 100 give 440.
                caption.text = EditorUtils.wrapCaptionText(caption, if (srtConfig.position.isMidX) centerX.toFloat() else (centerX - srtConfig.position.x).toFloat(), text)


                // Same transform order as the title path.
                if (scaleAndRotateBean != null) {
                    Logger.debug("onDrag==scaleAndRotateBean:$scaleAndRotateBean")
                    scaleAndRotateBean.assetAnchor?.let {
                        scaleAndRotateBean.scaleFactor?.let { scaleFactor ->
                            if (scaleAndRotateBean.angle != null) {
                                scaleFactor.forEach { scale ->
                                    caption.scaleCaption((scale as Number).toFloat(), it)
                                }
                                caption.rotateCaption(scaleAndRotateBean.angle!!)
                            }
                        }
                    }
                    scaleAndRotateBean.translateCaptionPf?.let {
                        caption.translateCaption(it)
                    }
                }
                return caption
            }
            return null
        }

        /**
         * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
         * IllegalArgumentException on unknown input. Each channel is masked, shifted and divided
         * by 255, and ushr keeps alpha unsigned. For example, #80FF0000 gives a≈0.502, r=1, g=0,
         * b=0.
         */
        fun parseNvsColor(color: String?): NvsColor? {
            if (color.isNullOrEmpty()) return null
            val nvsColor = NvsColor(1f, 1f, 1f, 1f)
            val parseColor = Color.parseColor(color)
            nvsColor.a = (parseColor and 0xff000000.toInt() ushr 24).toFloat() / 255f
            nvsColor.r = (parseColor and 0x00ff0000 shr 16).toFloat() / 255f
            nvsColor.g = (parseColor and 0x0000ff00 shr 8).toFloat() / 255f
            nvsColor.b = (parseColor and 0x000000ff).toFloat() / 255f
            return nvsColor
        }
    }



}
