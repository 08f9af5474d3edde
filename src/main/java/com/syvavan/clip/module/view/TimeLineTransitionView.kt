/*
 * Inflates item_timeline_transition into this frame and exposes its label and four border views to
 * callers. The layout's own views do the drawing, and setText only replaces the label's text.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvavan.clip.module.R

class TimeLineTransitionView(context: Context) : FrameLayout(context) {

    val textView: TextView
    val leftBorder: View
    val topBorder: View
    val rightBorder: View
    val bottomBorder: View

    init {
        inflate(context, R.layout.item_timeline_transition, this)

        // The ids are resolved against the inflated transition layout, so inflation must come
        // first.
        val frame: FrameLayout = findViewById(R.id.frame)
        this.textView = findViewById(R.id.txt)
        this.leftBorder = findViewById(R.id.left)
        this.topBorder = findViewById(R.id.top)
        this.rightBorder = findViewById(R.id.right)
        this.bottomBorder = findViewById(R.id.bottom)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
