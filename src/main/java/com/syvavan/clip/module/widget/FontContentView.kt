/*
 * Declares an empty FrameLayout subclass whose protected constructor passes a null context.
 */
package com.syvavan.clip.module.widget

import android.widget.FrameLayout

class FontContentView protected constructor() : FrameLayout(null)
