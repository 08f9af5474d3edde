package app.emoji.edit

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.caption.WipeOffController as OperationToolBarUi
import app.caption.CaptionEditor as WavCaptionModuleV2
import app.clip.editor.BottomMenuController
import app.clip.secondreation.EliminationFragment
import app.clip.ui.BlurOverlayPresenter as BlurTimelineUi
import com.syvavan.clip.module.bean.CartoonImgClip
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.module.emojitovideo.EmojiToVideoActivity
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2
import com.syvavan.clip.module.widget.MergePopup
import com.cynevel.lib.utils.LogUtil

class EmojiToVideoEditFragment : EliminationFragment() {
    companion object {
        /**
         * The merge handler treats any other direction value as a right merge.
         */
        const val DIRECTION_LEFT: Int = 0
    }

    var mergePopup: MergePopup? = null

    override fun initBottomMenu() {
        (binding!! as FragmentEliminationBinding).rvBottomMenu
            .let { menu ->
                BottomMenuController(menu, 4)
            }
            .run {
                menuListener = VideoEditActionHandler(this@EmojiToVideoEditFragment)
            }
    }

    /**
     * A null list is ignored. The activity must be both a VideoEditingActivityV2 and an
     * EmojiToVideoActivity, or these casts throw.
     */
    override fun onImageListChanged(cartoonTimelineItemList: List<CartoonImgClip>?) {
        cartoonTimelineItemList?.let {
            (activity as VideoEditingActivityV2).imageEditor.updateImageData(it)
            (activity as EmojiToVideoActivity).updateAnimations(it)

            val cartoonDraft = (activity as VideoEditingActivityV2).viewModel.cartoonDraft
            nvsViewModel?.let { model ->
                val srtList: List<CartoonTimelineItem>? = cartoonDraft?.srtList
                // Once nvsViewModel exists, the draft and its srtList must not be null, or the !!
                // throws.
                model.setCaptionData(srtList!!, cartoonDraft!!.title)
            }
        }
    }

    override fun getCaptionUi(): WavCaptionModuleV2 {
        return (activity as VideoEditingActivityV2).captionUI
    }

    override fun getTimelineUi(): BlurTimelineUi {
        return (activity as VideoEditingActivityV2).videoPlayUI
    }

    override fun getOperationUi(): OperationToolBarUi {
        return (activity as VideoEditingActivityV2).wipeOffCaptionUI
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so it is shared with the activity and its
        // other fragments. It is set before super.onCreate, so it is already in place when the
        // base onCreate runs.
        viewModel = ViewModelProvider(context as VideoEditingActivityV2).get(
            VideoEditingViewModelV2::class.java
        )
        super.onCreate(savedInstanceState)
        LogUtil.i(TAG, "EmojiToVideoEditFragment viewModel: " + viewModel)
    }

}
