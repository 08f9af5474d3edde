/*
 * Editing helpers around a Meicam timeline. They restore the saved background-music choice from
 * MMKV and open the music dialog with it, size output and preview frames, attach filter,
 * special-effect and border packages and built-in transitions, and set up caption animations and
 * line wrapping. The three fx methods share one pattern, report success as a Boolean and swallow
 * exceptions. getBgmConfig saves the volume into PersistStore by path, and showBgmDialog sets the
 * shared Defaults fields before the dialog is shown.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.callback2.BackgroundMusicDialog
import app.watermark.ConfigHolder
import app.watermark.Defaults
import com.syvavan.clip.module.bean.BgmConfig
import com.syvavan.clip.module.bean.BgmInfo
import com.syvavan.clip.module.bean.BgmInfoWrapper
import com.syvavan.clip.module.bean.CaptionAnimationConfig
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.util.PersistStore
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsVideoTrack
import com.tencent.mmkv.MMKV
import java.math.BigInteger
import java.security.MessageDigest

object EditorUtils {
    const val NONE = 0
    private val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    /**
     * Rebuilds the saved background-music choice from the JSON stored under Key_Bgm_Config, and
     * returns null when nothing is stored or parsing yields null.
     */
    fun getBgmConfig(): BgmInfoWrapper? {
        val kv = MMKV.defaultMMKV()
        val json = kv.decodeString("Key_Bgm_Config")
        val bgmC = if (json!=null) Gson().fromJson(json, BgmConfig::class.java) else null
        return if (bgmC!=null) BgmInfoWrapper().apply {
            // An empty name or path means no music, and no volume is saved in that case.
            if (bgmC.name.isEmpty() || bgmC.path.isEmpty()) {
                type = NONE
            } else {
                if (bgmC.path.startsWith("http")) {
                    type = 1
                    bgmInfo = BgmInfo(bgmC.name, bgmC.path)
                } else {
                    type = 2
                    localBgmInfo = LocalMedia().also {
                        it.fileName = bgmC.name
                        it.realPath = bgmC.path
                    }
                }
                // The stored volume is a percent and is saved per path as a fraction, so 80
                // becomes 0.8.
                PersistStore.saveBgmVolume(bgmC.path, bgmC.volume/100f)
            }
        } else null
    }

    /**
     * Picks an even output height, aiming for 1080 on the short side and at most 3840 on the long
     * side.
     */
    fun computeOutputHeight(width: Int, height: Int): Int {
       ConfigHolder.get()
       val max = 3840
       var out = if (width>height) {
            // Landscape: ratio is the width after scaling height to 1080. For 1920x1080 it is
            // 1920, so 1080 is kept, while 8000x1000 gives 8640, so the height becomes 3840 / 8000
            // * 1000 = 480.
            val ratio = (1080 * 1.0f / height * width).toInt()
            if (ratio> max) (max.toFloat()/width*height).toInt() else 1080
        } else if (width==height) {
            1080
        } else {
            // Portrait: this is the height after scaling width to 1080, capped at 3840, so
            // 1080x1920 gives 1920 and 1000x5000 gives 5400, which is capped to 3840.
            val ratio = (1080 * 1.0f / width * height).toInt()
            if (ratio> max) max else ratio
        }
        // Odd heights drop by one, so 1000x1001 yields 1081 and then 1080.
        if (out %2!=0) {
            out--
        }
        return out
    }

    /**
     * Adds the special-effect package as a timeline fx over start..end, sets its intensity (1 when
     * no strength is set) and each config pair as an expression variable, then returns true. A
     * null timeline, an empty name, a null fx or any exception gives false.
     */
    fun applySpecialEffect(timeline: NvsTimeline?, imgClip: CartoonImgClip, start: Long, end: Long): Boolean {
        if (timeline ==null) return false

        return try {
            val specialEffectName = imgClip.specialEffect?.name ?: ""
            if (specialEffectName.isEmpty()) return false

            Logger.debug(" filterName : ${imgClip.specialEffect?.name} strength : ${imgClip.specialEffect?.strength}")
            timeline.addPackagedTimelineVideoFx(start, end, imgClip.specialEffect?.packageId).also { fx ->
                if (fx != null) {
                    fx.setFilterIntensity(imgClip.specialEffect?.strength ?: 1f)
                    imgClip.specialEffect?.configArr?.forEach {
                        fx.setExprVar(it.first, it.second.toFloat())
                    }
                    // Because also is inline, this returns true from applySpecialEffect itself and
                    // skips the error log.
                    return true
                }
                Logger.error("Failed to append packagedFx-->${imgClip.specialEffect?.name}")
            }
            false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }

    }

    fun toFileName(url: String) = md5Hex(url)

    /**
     * BigInteger(1, ...) reads the digest as positive, and its hex drops leading zeros, so
     * padStart restores them: a digest starting with byte 0x0a gives 31 digits and gets one 0
     * prepended.
     */
    fun md5Hex(url: String): String {
        val dig = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // 转成 32 位小写 hex
        return BigInteger(1, dig).toString(16).padStart(32, '0')
    }
    /**
     * Same steps as applySpecialEffect, applied to the filter; a null filter, a null name or an
     * empty name returns false.
     */
    fun applyFilter(timeline: NvsTimeline?, imgClip: CartoonImgClip, start: Long, end: Long): Boolean {
        if (timeline ==null) return false
        return try {
            if (imgClip.filter?.name.isNullOrEmpty()) return false
            Logger.debug(" filterName : ${imgClip.filter?.name} strength : ${imgClip.filter?.strength}")
            timeline.addPackagedTimelineVideoFx(start, end, imgClip.filter?.packageId).also { fx ->
                if (fx!=null) {
                    fx.setFilterIntensity(imgClip.filter?.strength ?: 1f)
                    //apply config
                    imgClip.filter?.configArr?.forEach {
                        fx.setExprVar(it.first, it.second.toFloat())
                    }
                    return true
                }
                Logger.error("Failed to append packagedFx-->${imgClip.filter?.name}")
            }
            false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * Matches exact sizes only. 1080x1920 keeps 211.3 x 375, 1920x1080 swaps to 375 x 211.3,
     * 1080x1080 gives 375 x 375, 1440x1080 gives 375 x 270.68, and anything else gives 270.68 x
     * 375.
     */
    fun getPreviewSize(v: Int, h: Int): Pair<Float, Float> {
        var pv = 211.3f
        var ph = 375f

        if (v== 1080 && h==1920) {
            //9:16
        } else if (v==1920 && h==1080) {
            //16:9
            pv = 211.3f
            ph = 375f

            val tmp = pv
            pv = ph
            ph = tmp
        } else if (v==1080&& h==1080) {
            //1:1
            pv = ph
        } else if (v==1440&& h==1080) {
            //4:3
            pv = 375f
            ph = 270.68f
        } else {
            //3:4
            pv = 270.68f
        }

        return Pair(pv, ph)
    }

    /**
     * Subtracts 200 when needEffectDuration is set, and SceneTable.effectPadding when the clip has
     * an effect. When at least 200 remains and the next clip has an effect, it looks that effect
     * up in SceneTable.transitionList.
     */
    fun checkClipTransition(needEffectDuration: Boolean, idx: Int, data: List<CartoonImgClip>) {
        val theClip = data[idx]
        if (idx<data.size-1) {
            //超过200ms的才增加转场
            var theDuration = theClip.end - theClip.start - if (needEffectDuration) 200f else 0f
            //如果有效果，则减去效果结束时间
            if (theClip.effect != -1) theDuration -= SceneTable.effectPadding
            if (theDuration>=200) {
                val nextClip = data[idx + 1]
                if (nextClip.effect != -1) {
                    // Effects are one-based here, so effect 1 reads element 0, and getOrNull
                    // yields null instead of throwing when the index is out of range.
                    SceneTable.transitionList.getOrNull(nextClip.effect-1)
                }
            }
        }
    }

    /**
     * Same steps as applySpecialEffect, applied to the border.
     */
    fun applyBorder(timeline: NvsTimeline?, imgClip: CartoonImgClip, start: Long, end: Long): Boolean {
        if (timeline ==null) return false

        return try {
            val borderName = imgClip.border?.name ?: ""
            if (borderName.isEmpty()) return false

            Logger.debug(" filterName : ${imgClip.border?.name} strength : ${imgClip.border?.strength}")
            timeline.addPackagedTimelineVideoFx(start, end, imgClip.border?.packageId).also { fx ->
                if (fx != null) {
                    fx.setFilterIntensity(imgClip.border?.strength ?: 1f)
                    imgClip.border?.configArr?.forEach {
                        fx.setExprVar(it.first, it.second.toFloat())
                    }
                    return true
                }
                Logger.error("Failed to append packagedFx-->${imgClip.border?.name}")
            }
            false
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }

    }

    /**
     * Sets the built-in transition SceneTable.transitionTypes[type] at index on the track with a
     * 400_000 duration. A null track does nothing, and any exception is printed and ignored.
     */
    fun applyBuiltinTransition(track: NvsVideoTrack?, index: Int, type: Int) {
        try {
            track?.setBuiltinTransition(index, SceneTable.transitionTypes[type])?.apply {
                setVideoTransitionDuration(400_000, 1)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets either one combined animation or separate in and out animations, converting durations
     * from seconds to the millisecond unit of maxDuration and shortening them when they would not
     * fit.
     */
    fun applyCaptionAnimation(
        caption: NvsTimelineCaption,
        maxDuration: Long, //最大的窗口显示时间
        config: CaptionAnimationConfig
    ) {
        caption.apply {
            //clear it first
            applyModularCaptionAnimation("")
            applyModularCaptionInAnimation("")
            applyModularCaptionOutAnimation("")
            if (config.animComb.name.length>0 && (config.animComb.duration?:0.0)>0) {
                //设置成组合动画
                val dur = (config.animComb.duration!!*1000).toLong()
                //if dur > maxDuration, reset to 0.6 of maxDuration
                val finalDur = if (dur> maxDuration) (maxDuration*0.6f).toLong() else dur
                //apply it
                applyModularCaptionAnimation(config.animComb.packageId)
                // Example: a 2.0 s combined animation is 2000, and with maxDuration 1500 it
                // becomes 1500 * 0.6 = 900.
                setModularCaptionAnimationPeroid(finalDur.toInt())
            } else {
                //如果在+出现的时长总和大于显示时间，则分别设置为最大时长的0.3倍
                var durIn = ((config.animIn.duration?:0.0)*1000).toLong()
                var durOut = ((config.animOut.duration?:0.0)*1000).toLong()
                // Example: in 1.0 s and out 1.0 s sum to 2000, which is above maxDuration 1500, so
                // both become 450.
                if ((durIn+durOut)> maxDuration) {
                    durIn = (maxDuration*0.3f).toLong()
                    durOut = (maxDuration*0.3f).toLong()
                }
                // A side whose duration is 0 gets no animation and stays cleared.
                if (durIn>0) {
                    applyModularCaptionInAnimation(config.animIn.packageId)
                    setModularCaptionInAnimationDuration(durIn.toInt())//uint 毫秒
                }
                if (durOut>0) {
                    applyModularCaptionOutAnimation(config.animOut.packageId)
                    setModularCaptionOutAnimationDuration(durOut.toInt())
                }
            }
        }
    }

    /**
     *读取字幕的屏幕范围，根据字数分行，使其不超出屏幕范围
     */
    fun wrapCaptionText(caption: NvsTimelineCaption, maxWidthPx: Float, source: String): String {
        // Splits source into lines of equal character count so its measured width fits maxWidthPx,
        // or returns it unchanged when it already fits.
        if (source.isEmpty()) return ""
        //设置字幕文本以测量其宽度
        caption.apply {
            text = source
        }.let {
            var finalText = ""
            //判断字幕是否超出屏幕
            val vertices = it.getCaptionBoundingVertices(0)
            val realMinPoint = vertices[0]
            val realMaxPoint = vertices[2]
            var captionTextWidthPx = realMaxPoint.x - realMinPoint.x
            if (captionTextWidthPx>maxWidthPx) {
                // Example: 20 characters measured at 500 px against 200 px gives a ratio of 2.5
                // and avgLen 8, producing lines of 8, 8 and the 4 left over.
                var avgLen = (source.length/(captionTextWidthPx/maxWidthPx)).toInt()
                avgLen = if (avgLen==0) 1 else avgLen
                var times = source.length/avgLen
                val size = source.length%avgLen//最后剩余的字符长度

                for (index in 0 until times) {
                    finalText += source.substring(index*avgLen, (index+1)*avgLen)
                    if (index < times-1) finalText+="\n"
                }
                if (size>0) {
                    //最后剩余的字符串
                    val lastText = source.substring(source.length - size, source.length)
                    finalText += "\n$lastText"
                }
                return collapseBlankLines(finalText)
            }
        }
       return source
    }

    /**
     * 合并所有连续空白行
     * @param s 原始字符串
     * @return 合并后的字符串
     */
    fun collapseBlankLines(s: String): String {
        // 若没有连续空白行则直接返回
        if (!s.contains("\n\n")) return s
        // 将连续空白行合并为单个换行
        val processed = s.replace("\n\n", "\n")
        // 递归处理剩余连续空白行
        return collapseBlankLines(processed)
    }

    /**
     * 隐藏软键盘
     * @param activity 上下文
     * @param view 触发隐藏的视图
     */
    fun hideKeyboard(activity: Activity, view: View) {
        // Same as AppUtils.hideKeyboard, but it accepts any Activity.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * 显示背景音乐设置对话框
     * @param act 当前Activity
     */
    fun showBgmDialog(
        act: FragmentActivity,
        bgmInfo: BgmInfoWrapper?,
        dismissRunnable: Runnable
    ) {
        val transaction = act.supportFragmentManager.beginTransaction()
        // 移除已存在的同类型对话框
        val prev = act.supportFragmentManager.findFragmentByTag("MusicSetDialog")
        if (prev != null) transaction.remove(prev)
        transaction.addToBackStack(null)


        // 初始化对话框参数
        if (bgmInfo != null) {
            // Before the dialog is shown, Defaults gets an empty name and path with volume 50 when
            // there is no wrapper or its type is NONE; otherwise it gets the wrapper's name and
            // playUrl.
            if (bgmInfo.type == NONE) {
                // Set initial dialog state for no background music
                Defaults.curMusicName = ""
                Defaults.curMusicPath = ""
                Defaults.curVolume = 50
            } else {
                // Set initial dialog state for background music
                Defaults.curMusicName = bgmInfo.name
                Defaults.curMusicPath = bgmInfo.playUrl
                // The saved fraction is turned back into a percent, so 0.8 becomes 80.
                Defaults.curVolume =
                    (PersistStore.getBgmVolume(bgmInfo.playUrl) * 100f).toInt()
            }
        } else {
            // Set default dialog state if no background music is selected
            Defaults.curMusicName = ""
            Defaults.curMusicPath = ""
            Defaults.curVolume = 50
        }

        // 显示Fragment
        val dialog = BackgroundMusicDialog().apply {
            dismissListener = BackStackPopper(
                act, dismissRunnable
            )
        }
        dialog.show(transaction, "MusicSetDialog")
    }

}
