package com.syvavan.libcore.util.networkutil

/**
 * A message a view model sends its screen (BaseViewModel.defUI.msgEvent).
 */
class Message(val code: Int = 0, val msg: String? = null)
