/*
 * Loads a saved cartoon draft into the shared NvsSteamManager timeline and pushes later per-clip
 * edits to it. setVideoEditingData clears captions and clips when the manager is already prepared,
 * then adds the cover, clips, effects, audio and backgrounds, and calls prepare last. Each update
 * method changes one aspect and calls preview unless told not to, so batch loops pass false and
 * refresh once. cartoonDraft is the draft that updateCover and updateImageData edit in place.
 */
package com.syvavan.clip.module.ui.videoeditingv2

import app.base.FileUtils
import app.util.SceneTable
import androidx.lifecycle.viewModelScope
import com.syvavan.clip.module.bean.CartoonDraft
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import video.editing.saveDraft
import video.editing.saveDraftTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoEditingViewModelV2(): VideoSecondRationViewModel() {
    /**
     * Null until setVideoEditingData runs; updateImageData returns early while it is null.
     */
    var cartoonDraft: CartoonDraft?=null

    /**
     * 加载视频管理
     */
    val loadVideoLiveData= StateLiveData<Boolean>()



    /**
     * A new StateLiveData is returned at once and saveDraft reports into it from Dispatchers.IO,
     * so the caller must observe this returned instance.
     */
    override fun saveWorkInfoToLocal(taskId:String): StateLiveData<Boolean> {
        val stateLiveData=StateLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) { saveDraft(taskId, stateLiveData) }
        return stateLiveData
    }

    fun setVideoEditingData(cartoonDraft: CartoonDraft) {
        this.cartoonDraft=cartoonDraft
        taskId = cartoonDraft.taskId
        localId = cartoonDraft.localId
        val imgList = cartoonDraft.imgList
        val steamManager = NvsSteamManager.getInstance()
        if (steamManager.isPrepare()) {
            steamManager.clearAllCaption()
            steamManager.clearAllClip()
        }

        LogUtil.i(TAG, "setVideoEditingData coverPath: " + cartoonDraft.coverPath)

        //主要显示封面
        steamManager.appendCover(cartoonDraft.coverPath)
        val audioList = cartoonDraft.audioList
        // Mute rule: with a non-empty audioPath the flag becomes whether that file exists,
        // otherwise it is whether audioList has entries. For example, an empty audioList with an
        // existing audioPath gives true, and that file is added as the only audio track.
        var isAudioMute = !audioList.isEmpty()
        val audioPath: String = cartoonDraft.audioPath
        //存在音频
        if (audioPath.isNotEmpty()) {
            isAudioMute = FileUtils.fileExists(audioPath)
            if (audioList.isEmpty()) {
                steamManager.addAudio(audioPath)
            }
        }
        //主要显示视频
        setPlayData(imgList, isAudioMute)
        setVideoFx(cartoonDraft)
        // The isRefresh default of true means one preview after all per-clip effects are applied.
        setVideoFx(imgList)

        //背景音频
        setAudioData(audioList)

        //背景
        setBackgroundData(imgList)

        //字幕
        cartoonDraft.srtList
        // Called only after every clip, effect, audio track and background has been added.
        steamManager.prepare()
    }

    private fun setAudioData(audioList: List<CartoonImgClip> ) {
        if(audioList.isEmpty()) return
        //设置音频
        for (img in audioList) {
            // A clip with both trims at zero is added with its full duration; otherwise the trims
            // are divided by 1000 using integer division, so trimIn 2500 becomes 2.
            if (img.trimIn == 0L && img.trimOut == 0L) {
                NvsSteamManager.getInstance().addAudio(img.path!!, img.start.toLong(),img.duration)
            } else {
                NvsSteamManager.getInstance().addAudio(
                    img.path!!,
                    img.start.toLong(),
                    img.trimIn / 1000,
                    img.trimOut / 1000
                )
            }
        }
    }

    private fun setBackgroundData(imgList: List<CartoonImgClip>?) {
        if(imgList==null) return
        // The list index is the clip position, so imgList order must match the order in which
        // clips were appended.
        for (i in 0 until imgList.size) {
            val imgClip: CartoonImgClip = imgList[i]
            val videoBackgroundConfig = imgClip.videoBackgroundConfig
            if (videoBackgroundConfig != null) {
                NvsSteamManager.getInstance().updateBackground(i, videoBackgroundConfig)
            }
        }
    }

    private fun setPlayData(
        imgList: List<CartoonImgClip>?,isAudioMute: Boolean
    ) {
        if(imgList==null) return
        // A failure such as a null path at !! is printed, not rethrown, and the remaining clips
        // are not appended.
        try {

            for (img in imgList) {
                //视频
                if (img.type == 1) {
                    val clip = NvsSteamManager.getInstance().appendVideoClip(
                        img.path!!, (img.trimIn / 1000f).toLong(),
                        (img.trimOut / 1000f).toLong(), isAudioMute
                    )
                    val realDuration = img.duration.toDouble()
                    // For example, trimIn 1000 and trimOut 5000 give a playDuration of 4.0, and
                    // with a duration of 8 the speed is 0.5. When trimOut is not greater than
                    // trimIn, or the clip is null, no speed change is made.
                    val playDuration = (img.trimOut - img.trimIn) / 1000f
                    if (playDuration > 0) {
                        val speed = playDuration / realDuration
                        LogUtil.i(TAG,"speed:" + speed + " realDuration:" + realDuration + " playDuration:" + playDuration)
                        //计算出变速比例
                        clip?.changeSpeed(speed)
                    }
                } else {
                    NvsSteamManager.getInstance().appendImageClip(
                        img.path!!,
                        (img.start / 1000.toDouble()).toLong(),
                        (img.end / 1000.toDouble()).toLong(),
                        img.duration
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVideoFx(imgList:CartoonDraft){
    }
    /**
     * Every update is applied with refresh off and the list index as position, so the timeline is
     * previewed at most once.
     */
    private fun setVideoFx(imgList:List<CartoonImgClip>?,isRefresh:Boolean=true) {
        if(imgList==null) return
        for (i in 0 until imgList.size) {
            val imgClip = imgList[i]
            updateFilter(imgClip,false)
            updateBorder(imgClip,false)
            updateSpecialEffect(imgClip,false)
            updateMirror(imgClip,i,false)
            updateAllBackground(imgClip,i,false)
            NvsSteamManager.getInstance().updateScene(
                i,
                SceneTable.sceneMap[imgList[i].scene.toInt()],
                false
            )
        }
        if(isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * A null item is treated as not mirrored.
     */
    fun updateMirror(item: CartoonImgClip?,position:Int,isRefresh:Boolean=true) {
        NvsSteamManager.getInstance().toMirror(item?.isMirror ?: false, position)
        if(isRefresh) {
            NvsSteamManager.getInstance().preview()
        }

    }
    /**
     * The background is changed only when a config exists; this method never calls preview.
     */
    private fun updateAllBackground(item: CartoonImgClip,position:Int,isRefresh:Boolean) {
        val videoBackgroundConfig = item.videoBackgroundConfig
        if(videoBackgroundConfig!=null){
            NvsSteamManager.getInstance().updateBackground(position, videoBackgroundConfig)
        }
    }
    fun updateSpecialEffect(item: CartoonImgClip,isRefresh:Boolean) {
        // The effect is placed by the clip's start and duration, not by its index.
        NvsSteamManager.getInstance().updateCurrentSpecialEffect(item.start.toLong(),item.duration,item.specialEffect)
        if(isRefresh){
            NvsSteamManager.getInstance().preview()
        }
    }

    fun updateFilter(cartoonImgClip: CartoonImgClip,isRefresh:Boolean=true) {
        NvsSteamManager.getInstance().updateFilter(cartoonImgClip.start.toLong(),cartoonImgClip.duration,cartoonImgClip.filter)
        if(isRefresh){
            NvsSteamManager.getInstance().preview()
        }
    }

    fun updateBorder(item: CartoonImgClip,isRefresh:Boolean=true ) {
        NvsSteamManager.getInstance().updateCurrentBorder(item.start.toLong(),item.duration,item.border)
        if(isRefresh){
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * The scene id is looked up in SceneTable.sceneMap; an unknown id yields null.
     */
    fun updateScene(index: Int, scene: Int, isRefresh: Boolean=true) {
        NvsSteamManager.getInstance().updateScene(
            index,
            SceneTable.sceneMap[scene],
            true
        )
        if(isRefresh) {
            NvsSteamManager.getInstance().preview()
        }
    }

    /**
     * Scenes are matched to positions by list index, and preview runs once after the loop.
     */
    fun updateAllScene(datas: List<CartoonImgClip>,isRefresh:Boolean=true) {
        for (i in 0 until datas.size) {
            NvsSteamManager.getInstance().updateScene(
                i,
                SceneTable.sceneMap[datas[i].scene],
                false
            )
        }
        if(isRefresh){
            NvsSteamManager.getInstance().preview()
        }
    }

    override fun saveTitle(title: String){
        // Runs in the background and reports no result to the caller.
        launchIO { saveDraftTitle(title) }
    }

    /**
     * The draft's coverPath is updated only if a draft is loaded, but the manager's cover is
     * always updated and previewed.
     */
    fun updateCover(data: String?) {
        cartoonDraft?.coverPath=data

        NvsSteamManager.getInstance().updateCover(
            data
        )

        NvsSteamManager.getInstance().preview()
    }

    fun updateImageData(imageData: MutableList<CartoonImgClip>) {
        if(cartoonDraft==null) return
        // Clears the existing video data before clips are re-appended; audio is not re-added
        // because setAudioData is not called.
        NvsSteamManager.getInstance().cleanAllVideoData()
        cartoonDraft!!.imgList=imageData
        // Uses the same mute rule as setVideoEditingData: an existing audioPath file gives true,
        // an empty audioPath gives whether audioList is non-empty.
        setPlayData(imageData,cartoonDraft!!.audioPath.let { if (it.isNotEmpty()) FileUtils.fileExists(it) else cartoonDraft!!.audioList.isNotEmpty() })
        setVideoFx(imageData,false)
    }

}
