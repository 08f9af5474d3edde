/*
 * LiveData of StateData that delivers each new value once. Every set or post raises the pending
 * flag, and the wrapper installed by observe forwards a value only if it clears that flag. With
 * several observers, only the first one notified gets the value, and a re-subscribing observer
 * gets no replay of a value already delivered.
 */
package com.syvavan.libcore.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cynevel.basekotlinui.livedata.StateData
import java.util.concurrent.atomic.AtomicBoolean

class SingleStateLiveData<T : Any?> : MutableLiveData<StateData<T>>() {
    /**
     * True from a set or post until a wrapped observer consumes the value.
     */
    private val pending = AtomicBoolean(false)

    /**
     * observe只有数据变化时才会触发
     * */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in StateData<T>>) {
        super.observe(owner, Observer { data2: StateData<T>? ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(data2!!)
            }
        })
    }

    @MainThread
    override fun setValue(value: StateData<T>?) {
        pending.set(true)
        super.setValue(value)
    }

    override fun postValue(value: StateData<T>?) {
        pending.set(true)
        super.postValue(value)
    }

    /**
     * These helpers use postValue, so any thread may call them; several posts made before delivery
     * collapse into the last one.
     */
    fun postLoading() {
        setValueInternal(StateData<T>().loading(), true)
    }

    fun postLoading(text: String) {
        setValueInternal(StateData<T>().loading(text), true)
    }

    fun postError(code: Int, throwable: String?) {
        setValueInternal(StateData<T>().error(code, throwable), true)
    }


    fun postSuccess(data: T) {
        setValueInternal(StateData<T>().success(data), true)
    }

    fun postComplete() {
        setValueInternal(StateData<T>().complete(), true)
    }

    /**
     * Delivers synchronously via setValue, unlike postSuccess.
     */
    @MainThread
    fun setSuccess(data: T) {
        setValueInternal(StateData<T>().success(data), false)
    }

    /**
     * post表示是使用的 postValue()，否则使用 setValue()
     * */
    private fun setValueInternal(stateData: StateData<T>, post: Boolean) {
        pending.set(true)
        if (post) {
            postValue(stateData)
        } else {
            value = stateData
        }
    }
}
