/*
 * Reuses the cover picker as type 2 and retitles it for borders.
 */
package com.syvavan.photoedit.ui

import android.content.Context

class BorderSettingUI(context: Context) : CoverSettingUI(2, context) {
    override fun initView() {
        super.initView()
        viewBinding.tvCoverTitle.text = "边框"
    }
}
