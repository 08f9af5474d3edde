/*
 * Carries one snapshot of a loaded value: its payload, error message and code, loading text and a
 * status. Each transition method overwrites fields in place and returns the same instance, so
 * calls can be chained on a fresh object. The is-properties only compare status.
 */
package com.cynevel.basekotlinui.livedata

class StateData<T> {
    var data: T? = null
        private set
    var error: String? = null
        private set
    var loadingText: String? = null
        private set
    var status: DataStatus = DataStatus.CREATED
        private set
    /**
     * Stays -1 until error() sets it; success() and loading() leave it as it was.
     */
    var errorCode: Int = -1
        private set

    enum class DataStatus {
        CREATED, SUCCESS, ERROR, LOADING, COMPLETE
    }

    fun loading(): StateData<T> {
        this.status = DataStatus.LOADING
        this.data = null
        this.error = null
        return this
    }

    fun loading(text: String): StateData<T> {
        this.status = DataStatus.LOADING
        this.loadingText = text
        this.data = null
        this.error = null
        return this
    }

    fun success(data: T?): StateData<T> {
        this.status = DataStatus.SUCCESS
        this.data = data
        this.error = null
        return this
    }

    fun error(code: Int, error: String?): StateData<T> {
        this.status = DataStatus.ERROR
        this.data = null
        this.errorCode = code
        this.error = error
        return this
    }

    /**
     * Only status changes, so data and error from earlier calls on this instance stay readable.
     */
    fun complete(): StateData<T> {
        this.status = DataStatus.COMPLETE
        return this
    }

    val isSuccess: Boolean
        get() = status == DataStatus.SUCCESS

    val isLoading: Boolean
        get() = status == DataStatus.LOADING

    val isError: Boolean
        get() = status == DataStatus.ERROR

    val isComplete: Boolean
        get() = status == DataStatus.COMPLETE
}
