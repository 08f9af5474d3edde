/*
 * Animates the photo editor between two layouts: a compact bottom bar, and an expanded bottom
 * panel with a shrunken cover area. Opening grows flBottomContent, fades it in and fades
 * llBottomBarContent out, while the cover area slides up and scales down. Closing runs the same
 * steps in reverse. Both directions share the margin fields and the isAnimating flag. The init
 * block corrects the bottom margins after the first layout.
 */
package com.syvavan.photoedit.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.syvavan.libcore.R
import com.syvavan.photoedit.databinding.ActivityPhotoEditorBinding
import com.cynevel.lib.Global
import com.cynevel.lib.utils.LogUtil

class PhotoEditorUI(val viewBinding: ActivityPhotoEditorBinding) {

    val TAG = "PhotoEditorUI"

    val marginTopStart = Global.getDimension(R.dimen.dp_54).toInt()
    /**
     * Not final, because the post in init adds the measured excess height to it after layout.
     */
    var marginBottomStart = Global.getDimension(R.dimen.dp_145).toInt()
    /**
     * Kept at marginBottomStart plus dp_45, and recomputed whenever marginBottomStart changes.
     */
    var marginBottomEnd = marginBottomStart + Global.getDimension(R.dimen.dp_45).toInt()

    /**
     * Set when a panel transition starts and cleared in its onAnimationEnd, so repeated taps
     * during the 300 ms are ignored. The cover-area animator is not covered by this flag.
     */
    @Volatile
    var isAnimating = false
    val bottomContentHeightStart = Global.getDimension(R.dimen.dp_105)
    val bottomContentHeightEnd = Global.getDimension(R.dimen.dp_320)

    val bottomContentDelta = bottomContentHeightEnd - bottomContentHeightStart

    init {
        // 按屏幕宽度 3:4 的比例计算封面区多出的高度，并据此调整底部边距
        viewBinding.flCoverArea.post {
            val measuredWidth = viewBinding.flCoverArea.measuredWidth
            val measuredHeight = viewBinding.flCoverArea.measuredHeight
            val metrics = DisplayMetrics()
            (Global.getContext().getSystemService("window") as WindowManager).defaultDisplay.getMetrics(metrics)
            // Example: with measuredHeight 1600 and widthPixels 1080, 1080 * 4 / 3 = 1440, so the
            // value is 160. It is negative when the area is shorter than 3:4.
            val heightToReduce = measuredHeight - metrics.widthPixels * 4 / 3
            LogUtil.i("Height to reduce: $heightToReduce")

            marginBottomStart += heightToReduce
            marginBottomEnd = marginBottomStart + Global.getDimension(R.dimen.dp_45).toInt()
        }
    }

    /**
     * Called to expand the panel; returns without doing anything while a transition is running.
     */
    fun openBottomContentAnimal() {
        if (isAnimating) return
        isAnimating = true
        // Editor touch stays off while the panel is open; closeBottomContentAnimal turns it back
        // on.
        viewBinding.posterEditorView.setCanTouch(false)

        animateCoverAreaShrink()

        val heightStart = Global.getDimension(R.dimen.dp_105).toInt()
        val heightEnd = Global.getDimension(R.dimen.dp_320).toInt()

        val flBottomContent = viewBinding.flBottomContent
        val llBottomBarContent = viewBinding.llBottomBarContent

        // 确保 flBottomContent 可见
        flBottomContent.visibility = View.VISIBLE

        val heightAnim = ValueAnimator.ofInt(heightStart, heightEnd).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                flBottomContent.updateLayoutParams { height = value }
            }
        }

        // 透明度动画：逐渐显示 flBottomContent
        val fadeInAnim = ObjectAnimator.ofFloat(flBottomContent, View.ALPHA, 0f, 1f).apply {
            duration = 300
        }

        // 透明度动画：逐渐隐藏 llBottomBarContent
        val bottomFadeOutAnim = ObjectAnimator.ofFloat(llBottomBarContent, View.ALPHA, 1f, 0f).apply {
            duration = 300
        }

        // 同步启动动画
        AnimatorSet().apply {
            playTogether(heightAnim, fadeInAnim, bottomFadeOutAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hidden only after the fade has finished, so the bar stops taking space and
                    // input once it is invisible.
                    llBottomBarContent.visibility = View.GONE
                    isAnimating = false
                }
            })
            start()
        }
    }

    /**
     * Mirror of openBottomContentAnimal: shrinks the panel back from dp_320 to dp_105 and fades
     * the bar back in.
     */
    fun closeBottomContentAnimal() {
        if (isAnimating) return
        isAnimating = true
        viewBinding.posterEditorView.setCanTouch(true)

        animateCoverAreaExpand()

        val heightStart = Global.getDimension(R.dimen.dp_320).toInt()
        val heightEnd = Global.getDimension(R.dimen.dp_105).toInt()

        val flBottomContent = viewBinding.flBottomContent
        val llBottomBarContent = viewBinding.llBottomBarContent

        // 确保 llBottomBarContent 可见
        llBottomBarContent.visibility = View.VISIBLE

        val heightAnim = ValueAnimator.ofInt(heightStart, heightEnd).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                flBottomContent.updateLayoutParams { height = value }
            }
        }

        // 透明度动画：逐渐隐藏 flBottomContent
        val fadeOutAnim = ObjectAnimator.ofFloat(flBottomContent, View.ALPHA, 1f, 0f).apply {
            duration = 300
        }

        // bottomBarContent 恢复动画
        val bottomFadeInAnim = ObjectAnimator.ofFloat(llBottomBarContent, View.ALPHA, 0f, 1f).apply {
            duration = 300
        }

        // 同步启动动画
        AnimatorSet().apply {
            playTogether(heightAnim, fadeOutAnim, bottomFadeInAnim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Gone only after the fade-out has finished; the next open makes it visible
                    // again first.
                    flBottomContent.visibility = View.GONE
                    isAnimating = false
                }
            })
            start()
        }
    }

    /**
     * Moves the cover area's top margin from marginTopStart to 0 and its bottom margin from
     * marginBottomStart to marginBottomEnd, while scaling it down.
     */
    private fun animateCoverAreaShrink() {
        val target = viewBinding.flCoverArea

        target.post {
            val widthPx = target.width.toFloat()
            target.pivotX = widthPx / 2f
            // Pivot at the top centre, so scaling keeps the top edge in place and shrinks the area
            // toward it.
            target.pivotY = 0f

            val heightPx = target.height.toFloat()
            val scaleY = computeCoverAreaTargetScaleY(heightPx)

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    val fraction = animator.animatedFraction

                    // At fraction 0.5 the top margin is half of marginTopStart, the bottom margin
                    // is midway, and the scale is (1 + scaleY) / 2.
                    val marginTop = (marginTopStart * (1 - fraction)).toInt()
                    val marginBottom = (marginBottomStart + (marginBottomEnd - marginBottomStart) * fraction).toInt()
                    val scaleXY = 1f + (scaleY - 1f) * fraction

                    (target.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = marginTop
                        bottomMargin = marginBottom
                        // Reassigning layoutParams makes the view lay out again with the new
                        // margins on every frame.
                        target.layoutParams = this
                    }

                    target.scaleX = scaleXY
                    target.scaleY = scaleXY
                }
                start()
            }
        }
    }

    // 底部内容展开后封面区的目标缩放比例
    private fun computeCoverAreaTargetScaleY(originalHeight: Float): Float {
        // The original height minus (dp_320 − dp_105 − (dp_54 + dp_145 − dp_105)), divided by that
        // height, minus 0.05. Example: with 1000 px and a bracketed term of 121 px, the result is
        // 0.879 − 0.05 = 0.829.
        return (originalHeight - (Global.getDimension(R.dimen.dp_320) - Global.getDimension(R.dimen.dp_105)
                - (Global.getDimension(R.dimen.dp_54)
                + (Global.getDimension(R.dimen.dp_145) - Global.getDimension(R.dimen.dp_105))))) / originalHeight -
                0.05f
    }

    /**
     * Reverse of animateCoverAreaShrink: the margins go back to their start values and the scale
     * returns to 1. The target scale is recomputed from the current height.
     */
    private fun animateCoverAreaExpand() {
        val target = viewBinding.flCoverArea

        target.post {
            val heightPx = target.height.toFloat()
            val scaleY = computeCoverAreaTargetScaleY(heightPx)

            target.pivotX = target.width / 2f
            target.pivotY = 0f

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animator ->
                    val fraction = animator.animatedFraction
                    val marginTop = (marginTopStart * fraction).toInt()
                    val marginBottom = (marginBottomEnd + (marginBottomStart - marginBottomEnd) * fraction).toInt()
                    // At fraction 0 this equals the shrunken scale, and at fraction 1 it equals 1.
                    val scaleXY = scaleY + (1f - scaleY) * fraction

                    (target.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = marginTop
                        bottomMargin = marginBottom
                        target.layoutParams = this
                    }

                    target.scaleX = scaleXY
                    target.scaleY = scaleXY
                }
                start()
            }
        }
    }
}
