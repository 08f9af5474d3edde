/*
 * Closed set of UI events: navigate back or show a toast message.
 */
package com.syvavan.live.bean

sealed class UiEvent {
    data object NavigateBack : UiEvent()
    data class ShowToast(val message: String) : UiEvent()
}
