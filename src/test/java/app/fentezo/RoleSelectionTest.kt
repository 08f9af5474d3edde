package app.fentezo

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.color.RoleColors
import app.role.CreationStepsHelper
import androidx.recyclerview.widget.RecyclerView
import com.cynevel.lib.Global
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.module.fentezo.FenteZoMultiRoleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The role picks of the multi-video mix and the step bar of the original commentary. */
@RunWith(RobolectricTestRunner::class)
class RoleSelectionTest {
    @Before
    fun setUp() {
        Global.init(RuntimeEnvironment.getApplication(), false)
    }

    /** A tap flips a role in or out of the dialog's set; the close icon hands over that set. */
    @Test
    fun tappedRolesToggleAndCloseConfirmsTheSet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val lead = Speak("a", "甲")
        val second = Speak("b", "乙", color = "#123456")
        val dialog = FenteZoMultiRoleDialog(activity)
        dialog.setData(listOf(lead, second))
        // Only roles without a colour get one, by their place in the list.
        assertEquals(RoleColors.colors[0], lead.color)
        assertEquals("#123456", second.color)
        dialog.setSelectedRoles(setOf("b"))
        var changed: Set<String>? = null
        var confirmed: Set<String>? = null
        dialog.onRoleSelectionChanged = { changed = it }
        dialog.onConfirm = { confirmed = it }
        dialog.show()

        val adapter = dialog.viewBinding!!.rvRoleList.adapter as RoleSelectionAdapter
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("甲", holder.getTextView(R.id.tvRoleName).text.toString())
        holder.itemView.performClick()
        assertEquals(setOf("a", "b"), changed)
        adapter.onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        assertEquals(setOf("a"), changed)

        dialog.viewBinding!!.ivClose.performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(setOf("a"), confirmed)
        assertFalse(dialog.isShow)
        // The confirmed set is a copy: later picks do not change it.
        dialog.setSelectedRoles(emptySet())
        assertEquals(setOf("a"), confirmed)
    }

    /** Steps before the current one are done, the current one is selected, later ones are neither. */
    @Test
    fun stepBarMarksDoneCurrentAndLaterSteps() {
        val recycler = RecyclerView(RuntimeEnvironment.getApplication())
        val steps = CreationStepsHelper(recycler, 2).buildSteps(3)
        assertEquals(listOf("上传短剧", "设置角色", "生成解说", "配音去重"), steps.map { it.title })
        assertEquals(listOf(true, true, false, false), steps.map { it.isCompleted })
        assertEquals(listOf(false, false, true, false), steps.map { it.isSelected })
        assertTrue(CreationStepsHelper(recycler, 5).buildSteps(5).all { it.isCompleted && !it.isSelected })
        assertEquals(4, recycler.adapter!!.itemCount)
    }
}
