/*
 * Binds to the editing screen layout with a subtitle-type state starting at SUBTITLE_TEXT. Event
 * and view setup are empty, and the activity argument is not kept.
 */
package app.clip.ui

import app.model.enums.SubtitleType
import com.syvavan.clip.module.databinding.ActVideoeditingBinding
import com.syvavan.clip.module.ui.act.VideoEditingAct
import com.syvavan.libcore.base.BaseUI

class SubtitleUI(
    binding: ActVideoeditingBinding,
    activity: VideoEditingAct,
) : BaseUI<ActVideoeditingBinding>(binding) {
    private var currentState = SubtitleType.SUBTITLE_TEXT

    override fun initEvent() {
    }

    override fun initView() {
    }
}
