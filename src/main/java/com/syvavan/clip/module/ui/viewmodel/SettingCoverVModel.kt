/*
 * Declares a view model with no members beyond BaseViewModel.
 */
package com.syvavan.clip.module.ui.viewmodel

import com.syvavan.libcore.mvvm.vm.BaseViewModel

class SettingCoverVModel : BaseViewModel() {
}
