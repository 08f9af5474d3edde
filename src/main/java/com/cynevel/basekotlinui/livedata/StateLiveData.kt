/*
 * Publishes a new StateData for every transition instead of mutating the current one, and mirrors
 * the latest requested status in state.
 */
package com.cynevel.basekotlinui.livedata

import androidx.lifecycle.MutableLiveData

class StateLiveData<T> : MutableLiveData<StateData<T>>() {
    var state = StateData.DataStatus.CREATED

    fun postLoading() {
        this.postValue(StateData<T>().loading())
        // state changes at once on the calling thread, but postValue reaches observers later on
        // the main thread, so state can run ahead of the observed value.
        state = StateData.DataStatus.LOADING
    }

    fun postLoading(text: String) {
        this.postValue(StateData<T>().loading(text))
        state = StateData.DataStatus.LOADING
    }

    fun postError(code: Int, throwable: String?) {
        this.postValue(StateData<T>().error(code, throwable))
        state = StateData.DataStatus.ERROR
    }

    fun postSuccess(data: T?) {
        this.postValue(StateData<T>().success(data))
        state = StateData.DataStatus.SUCCESS
    }

    fun postComplete() {
        this.postValue(StateData<T>().complete())
        state = StateData.DataStatus.COMPLETE
    }

    fun setSuccess(data: T?) {
        state = StateData.DataStatus.SUCCESS
        this.setValue(StateData<T>().success(data))
    }
}
