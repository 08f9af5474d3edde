/*
 * Reuses the CoverSettingUI bottom sheet, built with argument 3, and only changes its title to
 * "模板".
 */
package com.syvavan.photoedit.ui

import android.content.Context

import com.syvavan.photoedit.databinding.BottomSheetCoverPickerBinding

class TemplateSettingUI(context: Context): CoverSettingUI(3, context) {
    override fun initView() {
        super.initView()
        (viewBinding as BottomSheetCoverPickerBinding).tvCoverTitle.text = "模板"
    }
}
