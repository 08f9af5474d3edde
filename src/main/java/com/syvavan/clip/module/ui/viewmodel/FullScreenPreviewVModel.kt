/*
 * Full-screen preview view model that adds nothing to BaseViewModel.
 */
package com.syvavan.clip.module.ui.viewmodel

import com.syvavan.libcore.mvvm.vm.BaseViewModel

class FullScreenPreviewVModel : BaseViewModel() {
}
