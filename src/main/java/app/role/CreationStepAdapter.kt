/*
 * Binds each CreationStepBean to a step row made of a title, a left and right connector line, and
 * either a current-step dot or an icon. The state is picked in a fixed order: isCompleted wins
 * over isSelected, and anything else is drawn as pending. The outer connectors depend on the row's
 * position in data, and a connector's colour is changed only while it is visible.
 */
package app.role

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CreationStepBean
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

/**
 * @describe：创作流程适配器
 */

class CreationStepAdapter : CommonAdapter<Any>() {
    override fun getItemView(viewType: Int): Any {
        return R.layout.item_creation_step
    }

    override fun onItemViewConvert(
        holder: CommonViewHolder?,
        item: Any?,
        position: Int
    ) {
        // Items are cast to CreationStepBean; a null holder or item leaves the row untouched,
        // while a non-null item of another type throws ClassCastException.
        val step = item as CreationStepBean?
        if (holder == null || step == null) return

        val lineLeft = holder.getView(R.id.lineLeft)
        val lineRight = holder.getView(R.id.lineRight)
        val currentDot = holder.getView(R.id.stepCurrentDot)
        val stepIcon = holder.getView<ImageView>(R.id.ivStep)
        val stepTitle = holder.getTextView(R.id.stepTitleTextView)

        stepTitle.text = step.title

        // 设置首尾项的线条可见性
        lineLeft.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        // With four steps, position 0 hides its left line and position 3 (data.size - 1) hides its
        // right line; a single-step list hides both.
        lineRight.visibility = if (position == data.size - 1) View.INVISIBLE else View.VISIBLE

        // 检查是否为已完成状态
        if (step.isCompleted) {
            // 已完成项设置为不显示当前点，显示完成图标
            currentDot.visibility = View.GONE
            stepIcon.visibility = View.VISIBLE
            stepIcon.setImageResource(R.mipmap.icon_step_complete)
            stepTitle.setTextColor(
                ContextCompat.getColor(
                    stepTitle.context, R.color.text_color1
                )
            )

            // 左侧线可见时设为激活样式
            if (lineLeft.visibility == View.VISIBLE) {
                // The completed branch styles only the left connector; the right one keeps
                // whatever background the layout or an earlier bind gave it.
                lineLeft.setBackgroundResource(R.drawable.bg_step_line_active)
            }
        } else {
            // Current step: the dot replaces the icon, the title turns white, the line leading in
            // is active and the line leading out stays grey, so the strip reads as filled up to
            // this step.
            if (step.isSelected) {
                currentDot.visibility = View.VISIBLE
                stepIcon.visibility = View.GONE
                stepTitle.setTextColor(
                    ContextCompat.getColor(
                        stepTitle.context, android.R.color.white
                    )
                )
                if (lineLeft.visibility == View.VISIBLE) {
                    lineLeft.setBackgroundResource(R.drawable.bg_step_line_active)
                }
                if (lineRight.visibility == View.VISIBLE) {
                    lineRight.setBackgroundColor(
                        ContextCompat.getColor(
                            lineRight.context, R.color.color_FF2B2F33
                        )
                    )
                }
            } else {
                // Pending step: this local shadows the position parameter and holds step.step, not
                // the adapter index; only step values 3 and 4 assign an icon here.
                val position = step.step
                stepIcon.visibility = View.VISIBLE
                if (position == 3) {
                    stepIcon.setImageResource(R.mipmap.icon_step_3)
                }
                if (position == 4) {
                    stepIcon.setImageResource(R.mipmap.icon_step_4)
                }
                currentDot.visibility = View.GONE
                stepTitle.setTextColor(
                    ContextCompat.getColor(
                        stepTitle.context, R.color.color_999999
                    )
                )
                // Both connectors of a pending step get the same grey used after the current step.
                if (lineLeft.visibility == View.VISIBLE) {
                    lineLeft.setBackgroundColor(
                        ContextCompat.getColor(
                            lineLeft.context, R.color.color_FF2B2F33
                        )
                    )
                }
                if (lineRight.visibility == View.VISIBLE) {
                    lineRight.setBackgroundColor(
                        ContextCompat.getColor(
                            lineRight.context, R.color.color_FF2B2F33
                        )
                    )
                }
            }
        }
    }
}
