package com.cynevel.basekotlinui.livedata

/**
 * Status codes of a step-by-step job: loading, then success or failure. 0 is the initial state.
 */
interface IStatus {
    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAIL = 3
    }
}
