package com.syvavan.clip.module

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** What a user sees of a window: which controls are shown whole inside it, and whether it draws. */
object OnScreen {
    /** The names of the views, of those with these ids under root, that are not shown whole inside the window. */
    fun hidden(root: View, vararg ids: Int): List<String> = ids.filter { id ->
        val view = root.findViewById<View>(id)
        val at = IntArray(2)
        view?.getLocationInWindow(at)
        view == null || !view.isShown || view.width == 0 || view.height == 0 || at[0] < 0 || at[1] < 0 ||
            at[0] + view.width > view.rootView.width || at[1] + view.height > view.rootView.height
    }.map { root.resources.getResourceEntryName(it) }

    /** Draws the whole window, as the screen does; a view that cannot draw throws here. */
    fun draw(root: View) {
        val window = root.rootView
        window.draw(Canvas(Bitmap.createBitmap(maxOf(window.width, 1), maxOf(window.height, 1), Bitmap.Config.ARGB_8888)))
    }
}
