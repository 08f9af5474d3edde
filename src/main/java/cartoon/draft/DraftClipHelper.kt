/*
 * Rebuilds a draft's image clips in three steps. First it merges adjacent clips that share a path,
 * then it cuts each merged clip into pieces of at most 10000 duration units. Finally it lays the
 * pieces back to back on a fresh timeline. Trim values use a scale 1000 times that of durations,
 * since trimOut = trimIn + duration * 1000.
 */
package cartoon.draft

import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.cynevel.lib.utils.LogUtil

object DraftClipHelper {
    /**
     * 重新排列和切割图片列表
     */
    fun rearrangeDraftImages(cartoonDraft: CartoonDraft) {
        val tempImageList = cartoonDraft.imgList
        // mergeAndSplitClips needs a non-empty list because it ends by calling last() on it.
        if (!tempImageList.isNullOrEmpty()) {
            cartoonDraft.imgList = mergeAndSplitClips(tempImageList)
        }
    }

    /**
     * 重新排列和切割图片列表
     */
    fun mergeAndSplitClips(tempImageList: List<CartoonImgClip>): ArrayList<CartoonImgClip> {
        val clipList = ArrayList<CartoonImgClip>()

        val disarrangeVideoList = ArrayList<CartoonImgClip>()
        var last: CartoonImgClip? = null
        var tempUrl: String? = null
        var tempDuration = 0
        for (clip in tempImageList) {
            // Only adjacent clips merge, so paths A, B, A stay as three clips.
            if (tempUrl == null) {
                // 第一个图片
                tempUrl = clip.path
                tempDuration = clip.duration
            } else if (clip.path == tempUrl) {
                // 如果当前图片的path和tempUrl相同，延长tempDuration，不需要保存图片信息
                tempDuration += clip.duration
                // Skipping the update of last keeps the run's first clip as the one that is
                // copied. For example, A(3000), A(2000), B(4000) gives A with duration 5000 and B
                // with duration 4000.
                continue
            } else {
                // 如果当前图片的path和tempUrl不一样，保存图片信息并更新tempUrl和tempDuration
                last?.let {
                    val tmp = it.copy()
                    // 更新信息合并了
                    tmp.trimIn = it.trimIn
                    tmp.duration = tempDuration
                    tmp.trimOut = tmp.trimIn + tmp.duration * 1000

                    // 资源的起始位置和终点位置不变
                    tmp.start = it.start
                    tmp.end = it.end
                    clipList.add(tmp)
                }

                tempUrl = clip.path
                tempDuration = clip.duration
            }
            last = clip
        }

        // 处理剩余的图片信息
        last?.let {
            val tmp = it.copy()
            // 更新信息合并了
            tmp.trimIn = it.trimIn
            tmp.duration = tempDuration
            tmp.trimOut = tmp.trimIn + tmp.duration * 1000

            // 资源的起始位置和终点位置不变
            tmp.start = it.start
            tmp.end = it.end
            clipList.add(tmp)
        }

        for (clip in clipList) {
            // 按每段10000切割，向上取整得到份数
            var copyCount = (clip.duration + 9999) / 10000
            // A zero duration gives 0 pieces, but at least one piece is kept.
            if (copyCount == 0) {
                copyCount = 1
            }
            LogUtil.i("CartoonDraftHelp", "disarrangeVideo duration${clip.duration} copies = $copyCount")
            val initTrimIn = clip.trimIn
            for (i in 0 until copyCount) {
                val tmp = clip.copy()
                // Each piece starts 10000 duration units later in the source, which is 10000 *
                // 1000 in trim units.
                tmp.trimIn = initTrimIn + 10000000 * i
                if ((i + 1) * 10000 > clip.duration) {
                    // 切割后的片段长度，不能超过总片段的长度
                    tmp.duration = clip.duration - i * 10000
                } else {
                    tmp.duration = 10000
                }
                tmp.trimOut = tmp.trimIn + tmp.duration * 1000

                disarrangeVideoList.add(tmp)
            }
        }

        // 更新disarrangeVideoList的起始位置和终点位置时间
        var time = 0.0
        // start and end are rebuilt cumulatively from 0, so the pieces play back to back and the
        // copied values are replaced.
        val count = disarrangeVideoList.size
        for (i in 0 until count) {
            disarrangeVideoList[i].start = time
            disarrangeVideoList[i].end = time + disarrangeVideoList[i].duration
            time += disarrangeVideoList[i].duration
        }
        // The final end comes from the input's last clip, not the running sum, so the draft keeps
        // its original overall end.
        disarrangeVideoList.last().end = tempImageList.last().end
        return disarrangeVideoList
    }
}
