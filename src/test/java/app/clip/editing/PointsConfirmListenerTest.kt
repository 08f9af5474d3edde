/*
 * Drives PointsConfirmListener directly with a CheckPointResp or null, a StateLiveData and a weak
 * reference to a bare Activity, then idles the main looper so that posted values and dialogs
 * appear before the assertions. The last argument only sets a flag, which shows whether the job
 * was let through. On a refusal or a cancel, state carries the error text instead.
 */
package app.clip.editing

import android.app.Activity
import android.os.Looper
import com.cynevel.basekotlinui.livedata.StateData
import com.cynevel.basekotlinui.livedata.StateLiveData
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.httpbean.CheckPointResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class PointsConfirmListenerTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, and its
     * dialogs and results stay separate.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun confirm(resp: CheckPointResp?): Pair<StateLiveData<String>, Boolean> {
        val state = StateLiveData<String>()
        var went = false
        PointsConfirmListener(resp, state, WeakReference(activity)) { went = true }.onConfirm("")
        shadowOf(Looper.getMainLooper()).idle()
        return state to went
    }

    /** The points check lets the job go on only when the server says it can generate. */
    @Test
    fun goesOnOnlyWhenTheServerAllowsIt() {
        val (state, went) = confirm(CheckPointResp(true, 0, true, 10))
        assertTrue(went)
        assertNull(state.value)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** A refusal posts its reason (no membership, or too few points) and offers the recharge page. */
    @Test
    fun refusalPostsTheReasonAndOffersRecharge() {
        // Refusals differ in the second field: 1 posts 未开通会员, and 2 posts 积分不足, as a null response
        // does.
        val (noMember, went) = confirm(CheckPointResp(false, 1, true, 0))
        assertFalse(went)
        assertEquals(StateData.DataStatus.ERROR, noMember.value!!.status)
        assertEquals("未开通会员", noMember.value!!.error)
        assertEquals("积分不足", confirm(CheckPointResp(false, 2, true, 0)).first.value!!.error)
        assertEquals("积分不足", confirm(null).first.value!!.error)

        // The latest dialog comes from the last call, the null response, so even a refusal with no
        // response offers recharge.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.btnRecharge).performClick()
        // The recharge button sets result code 1005 on the activity and finishes it.
        assertEquals(1005, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelPostsCancelled() {
        val state = StateLiveData<String>()
        PointsConfirmListener(null, state, WeakReference(activity)) {}.onCancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("已取消", state.value!!.error)
    }
}
