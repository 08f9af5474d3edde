/*
 * Runs a single call to the view model's realdAddHistory, passing the eleven values captured at
 * construction in the same order. Any failure is turned into an error posted on
 * plotExplanationListLiveData instead of being thrown to the caller.
 */
package app.jalledex.tasks

import com.syvavan.clip.module.bean.BgmConfig
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.VideoData
import com.syvavan.clip.module.bean.VideoBlurConfig
import com.syvavan.clip.module.ui.secondreation.viewmodel.VideoSecondRationViewModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTimelineVideoFx

class AddHistoryTask(
    private val viewModel: VideoSecondRationViewModel,
    private val forceRefresh: Boolean,
    private val firstCaption: CaptionData,
    private val secondCaption: CaptionData,
    private val startTime: Long,
    private val sceneList: MutableList<CartoonImgClip>?,
    private val captionList: List<CartoonTimelineItem>?,
    private val blurConfig: VideoBlurConfig,
    private val wipeOffConfig: VideoBlurConfig?,
    private val bgmConfig: BgmConfig,
    private val tagList: List<VideoData?>?,
    private val isPublish: Boolean
) {
    fun run() {
        try {
            viewModel.realdAddHistory(
                forceRefresh,
                firstCaption,
                secondCaption,
                startTime,
                sceneList,
                captionList,
                blurConfig,
                wipeOffConfig,
                bgmConfig,
                tagList,
                isPublish
            )
        } catch (throwable: ResponseThrowable) {
            throwable.printStackTrace()
            // ResponseThrowable is caught first so that its errMsg is posted. The error code is -1
            // for both kinds of failure.
            viewModel.plotExplanationListLiveData.postError(-1, throwable.errMsg)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            // Any other Exception lands here and posts its message, which can be null. Throwables
            // that are not Exceptions are not caught.
            viewModel.plotExplanationListLiveData.postError(-1, throwable.message)
        }
    }
}
