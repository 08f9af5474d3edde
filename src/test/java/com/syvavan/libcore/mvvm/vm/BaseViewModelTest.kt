/*
 * Checks how BaseViewModel unwraps server replies. disException returns the data of a reply with
 * code "200" and otherwise throws a ResponseThrowable that carries the reply's code and message.
 * launchIO turns such a throw inside its block into an ERROR state on the StateLiveData it is
 * given.
 */
package com.syvavan.libcore.mvvm.vm

import android.os.Looper
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.syvavan.libcore.http.bean.BaseModel
import com.syvavan.libcore.util.networkutil.ResponseThrowable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val viewModel = BaseViewModel()

    @Test
    fun disExceptionGivesTheDataOfASuccessAndThrowsTheReasonOfAFailure() = runBlocking {
        assertEquals("task-7", viewModel.disException { BaseModel("200", null, "task-7") })
        try {
            // Code "1001" is not "200", so this throws; fail() is reached only if it returns.
            viewModel.disException { BaseModel<String>("1001", "积分不足", null) }
            fail()
        } catch (e: ResponseThrowable) {
            assertEquals("1001", e.code)
            assertEquals("积分不足", e.errMsg)
        }
    }

    @Test
    fun launchIOPostsAServerFailureToItsLiveData() {
        val liveData = StateLiveData<String>()
        runBlocking {
            viewModel.launchIO(liveData) {
                // The throw skips postSuccess, leaving launchIO to report the failure.
                liveData.postSuccess(viewModel.disException { BaseModel<String>("500", "服务异常", null) })
            }.join()
        }
        // Runs pending main-looper work, so the state posted from the coroutine reaches value
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StateData.DataStatus.ERROR, liveData.value!!.status)
        assertEquals("服务异常", liveData.value!!.error)
    }
}
