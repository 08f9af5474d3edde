/*
 * Adapts the shared elimination fragment to the V2 video editing screen. It wires the bottom menu
 * to EditMenuActions and answers the caption, timeline and operation UI lookups with components
 * owned by the host activity. onCreate must capture the activity and the activity-scoped
 * VideoEditingViewModelV2 before calling super, so that the base class's setup already sees them.
 */
package app.editmenu

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.caption.CaptionEditor
import app.caption.WipeOffController
import app.clip.editor.BottomMenuController
import app.clip.ui.BlurOverlayPresenter
import com.syvavan.clip.module.databinding.FragmentEliminationBinding
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingActivityV2
import com.syvavan.clip.module.ui.videoeditingv2.VideoEditingViewModelV2

class EliminationFragment :app.clip.secondreation.EliminationFragment() {

    lateinit var activity2: VideoEditingActivityV2

    override fun initBottomMenu() {
        // binding must already be set, and be a FragmentEliminationBinding, when the base class
        // calls this.
        val rvBottomMenu: RecyclerView = (binding!! as FragmentEliminationBinding).rvBottomMenu
        val bottomMenuController = BottomMenuController(
            rvBottomMenu,
            5
        )
        bottomMenuController.menuListener=EditMenuActions(this)
    }

    override fun getCaptionUi(): CaptionEditor {
        return activity2.captionUI
    }

    override fun getTimelineUi(): BlurOverlayPresenter {
        return activity2.videoPlayUI
    }

    override fun getOperationUi(): WipeOffController {
        return activity2.wipeOffCaptionUI
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity2 = context as VideoEditingActivityV2
        viewModel = ViewModelProvider(
            context as VideoEditingActivityV2
        ).get(VideoEditingViewModelV2::class.java)
        super.onCreate(savedInstanceState)

    }


}
