/*
 * Wires the elimination editing screen into a VideoEditingActivityV2 host. It shares the host's
 * VideoEditingViewModelV2, gives the base class the host's caption, timeline and wipe-off UI
 * objects, and installs a bottom menu whose actions go to VideoEditActionHandler. When the image
 * clip list changes, it pushes the list to the host view model and to EmojiToVideoActivity's
 * animations, then reloads caption data from the host draft. Every override casts activity or
 * context to VideoEditingActivityV2, so the fragment works only inside that activity.
 */
package app.emoji.edit

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.caption.CaptionEditor
import app.caption.WipeOffController
import app.clip.editor.BottomMenuController
import app.clip.secondreation.EliminationFragment
import app.clip.ui.BlurOverlayPresenter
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
         * MergeConfirmHandler compares its direction against this value; any other value takes the
         * merge-right branch.
         */
        const val DIRECTION_LEFT: Int = 0
    }

    var mergePopup: MergePopup? = null

    /**
     * Requires binding to be set and to be a FragmentEliminationBinding; the controller built over
     * rvBottomMenu gets this fragment's VideoEditActionHandler as its listener.
     */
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
     * A null list is ignored. Otherwise the list goes to the view model first, then to the
     * animations, and the captions are reset last. Whenever nvsViewModel is set, the draft and its
     * srtList must both be non-null.
     */
    override fun onImageListChanged(cartoonTimelineItemList: List<CartoonImgClip>?) {
        cartoonTimelineItemList?.let {
            (activity as VideoEditingActivityV2).videoEditingViewModelV2.updateImageData(it as MutableList<CartoonImgClip>)
            EmojiToVideoActivity.updateAnimations(it)

            val cartoonDraft = (activity as VideoEditingActivityV2).viewModel.cartoonDraft
            nvsViewModel?.let { model ->
                val srtList: List<CartoonTimelineItem>? = cartoonDraft?.srtList
                model.setCaptionData(srtList!!, cartoonDraft!!.title)
            }
        }
    }

    override fun getCaptionUi(): CaptionEditor {
        return (activity as VideoEditingActivityV2).captionUI
    }

    override fun getTimelineUi(): BlurOverlayPresenter {
        return (activity as VideoEditingActivityV2).videoPlayUI
    }

    override fun getOperationUi(): WipeOffController {
        return (activity as VideoEditingActivityV2).wipeOffCaptionUI
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The model is assigned before super.onCreate so the base class setup already sees it.
        // Scoping it to the activity makes the fragment and its host share one instance.
        viewModel = ViewModelProvider(context as VideoEditingActivityV2).get(
            VideoEditingViewModelV2::class.java
        )
        super.onCreate(savedInstanceState)
        LogUtil.i("EmojiToVideoEditFragment", "EmojiToVideoEditFragment viewModel: " + viewModel)
    }

}
