/*
 * A plain View whose onDraw only calls the superclass and draws nothing more.
 */
package com.syvavan.clip.module.widget

import android.content.Context
import android.graphics.Canvas
import android.view.View

class CustomRectangleView(context: Context) : View(context) {

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
