/*
 * Wraps the item_timeline_srt layout as a timeline item and exposes its frame, its text view and
 * its four edge views; the two setters pass a colour to the frame and text to the text view.
 */
package com.syvavan.clip.module.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvavan.clip.module.R

class TimelineSrtView(context: Context) : FrameLayout(context) {
    val frame: FrameLayout
    val srtTextView: TextView
    val leftView: View
    val topView: View
    val rightView: View
    val bottomView: View

    init {
        // This must run before the lookups below, because the child views exist only after
        // inflation.
        inflate(context, R.layout.item_timeline_srt, this)

        frame = findViewById(R.id.frame)
        srtTextView = findViewById(R.id.txt)
        leftView = findViewById(R.id.left)
        topView = findViewById(R.id.top)
        rightView = findViewById(R.id.right)
        bottomView = findViewById(R.id.bottom)
    }

    fun setBackGroundColor(color: Int) {
        frame.setBackgroundColor(color)
    }

    fun setText(text: String) {
        srtTextView.text = text
    }

}
