/*
 * Starts the two asynchronous jobs of the video-cutting screen. Each call hands back a new
 * StateLiveData for the caller to observe, and results arrive later through postSuccess or
 * postError rather than as return values.
 */
package com.syvavan.clip.module.ui.cutvideo

import app.media.MediaPicker
import belrotec.SplitVideoCoroutine
import android.app.Activity
import com.syvavan.clip.module.bean.SceneInfo
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.libcore.mvvm.vm.BaseViewModel
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import java.lang.ref.WeakReference

class CutOuVideoViewModel : BaseViewModel() {

    val TAG = "cutOuVideoViewModel"

    fun cutVideo(videoData: VideoData):StateLiveData<String>{
        var data= StateLiveData<String>();
        // The whole trim window becomes a single scene. For example, trimIn 1000 and trimOut 5000
        // give one SceneInfo(1000, 5000).
        val sceneInfo = mutableListOf<SceneInfo>()
        val item =
            SceneInfo(
                videoData.trimIn,
                videoData.trimOut
            )
        sceneInfo.add(item)
        // This returns before the split finishes. SplitVideoCoroutine posts its outcome into the
        // same data that launchIO receives.
        launchIO(data) { SplitVideoCoroutine(data,videoData,sceneInfo).split() }
        return data
    }

    fun openVideoChose(weakReference: WeakReference<Activity>): StateLiveData<String> {
        val data = StateLiveData<String>()
        try {
            // If the activity has already been collected, the !! throws, and the catch below turns
            // that into an error post.
            val actObj = weakReference.get()!!
            val picker =
                MediaPicker.shared
            picker.pickVideos(actObj) { filePath ->

                LogUtil.i(TAG, "it = $filePath")
                // The picker reports a cancelled choice as a null path.
                if (filePath == null) {
                    data.postError(-1,"未选择视频")
                } else {
                    data.postSuccess(filePath.path.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            data.postError(-1, "视频选择失败")
        }
        return data
    }
}
