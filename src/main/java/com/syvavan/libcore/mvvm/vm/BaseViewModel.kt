package com.syvavan.libcore.mvvm.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.cynevel.lib.utils.LogUtil
import com.syvavan.libcore.http.bean.BaseModel
import com.syvavan.libcore.livedata.SingleLiveEvent
import com.syvavan.libcore.util.networkutil.Message
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /** One-shot UI events: the loading dialog, a toast, a message. */
    val defUI: UIChange by lazy { UIChange() }

    /**
     * Runs the block on the IO dispatcher for as long as the view model lives. A failure is posted
     * to liveData as an error (-1 with the server's message or the exception's).
     */
    fun launchIO(liveData: StateLiveData<*>, block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: ResponseThrowable) {
                liveData.postError(-1, e.errMsg)
            } catch (e: Exception) {
                LogUtil.e(javaClass.simpleName, "launchIO", e)
                liveData.postError(-1, e.message)
            }
        }
    }

    /** As above, with failures only logged. */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.e(javaClass.simpleName, "launchIO", e)
            }
        }
    }

    /**
     * The data of a server reply; a reply that is not a success throws ResponseThrowable with the
     * server's code and reason.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> disException(block: suspend () -> BaseModel<T>): T {
        val model = block()
        if (!model.isSuccess) {
            throw ResponseThrowable(model.code ?: "-1", model.reason ?: "数据异常")
        }
        return model.data as T
    }

    class UIChange {
        val showDialog = SingleLiveEvent<String>()
        val dismissDialog = SingleLiveEvent<Void>()
        val toastEvent = SingleLiveEvent<String>()
        val msgEvent = SingleLiveEvent<Message>()
    }
}
