/*
 * Uses an AppCompatActivity that is created but not started. PlotRoleAdapter and PlotAdapter each
 * get two adjacent plots, 0–1000 and 1000–2000, and their lookups are probed at the shared
 * boundary and past the end. EditRoleNameDialog is then used twice over the same two Speak roles.
 * The first time, without the checkbox, it renames a role. The second time, with ivCheckbox
 * tapped, it creates a new role through onAddRoleNameChangeListener.
 */
package app.role

import org.robolectric.annotation.Config
import com.syvavan.clip.module.TestModule
import com.syvavan.clip.module.R
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.color.RoleColors
import com.cynevel.lib.Global
import com.syvavan.clip.module.bean.PlotData
import com.syvavan.clip.module.bean.Speak
import com.syvavan.clip.module.module.shortvideo.dialog.EditRoleNameDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plot rows of the original commentary: which row playback selects, and how a row's role is named. */
@RunWith(RobolectricTestRunner::class)
class PlotRolesTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Global.init(RuntimeEnvironment.getApplication(), false)
        // Only create() is run because registerForActivityResult must be called before the
        // activity reaches STARTED, and it throws after that.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
    }

    private fun plot(start: Long, end: Long) = PlotData("s", null, "台词", start, end)

    /** The role list covers [start, end); the narration list counts the end too; a miss keeps the row. */
    @Test
    fun playbackSelectsTheRowCoveringIt() {
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        val roles = PlotRoleAdapter(launcher)
        roles.setDataList(listOf(plot(0, 1000), plot(1000, 2000)))
        // The boundary 1000 belongs to the second plot, since the role list's ranges exclude their
        // end.
        assertEquals(1, roles.findPlotIndexAt(1000))
        // -1 is expected both at 1500, inside the row just selected, and at 2000, past every
        // range. In neither case does selectedPosition move off 1.
        assertEquals(-1, roles.findPlotIndexAt(1500))
        assertEquals(-1, roles.findPlotIndexAt(2000))
        assertEquals(1, roles.selectedPosition)
        // Going back to 999 selects the first row.
        assertEquals(0, roles.findPlotIndexAt(999))

        val narration = PlotAdapter(activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {})
        narration.setDataList(listOf<Any>(plot(0, 1000), plot(1000, 2000)))
        // Here the end counts, so 1000 still matches the first plot and 2000 the second.
        assertEquals(0, narration.findPlayingIndex(1000))
        assertEquals(1, narration.findPlayingIndex(2000))
    }

    /** Checked, the name becomes the chosen role's nickname; unchecked, it makes a new numbered role. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun roleNameRenamesTheRoleOrAddsOne() {
        val lead = Speak("a", "角色1")
        val second = Speak("b", "角色2")
        val rename = EditRoleNameDialog(activity)
        var renamed: Speak? = null
        rename.onRoleNameChangeListener = { renamed = it }
        // With null as the second argument, confirming renames lead, as the assertions below
        // expect.
        rename.setRoles(listOf(lead, second), null)
        rename.show()
        // Runs the posted show and layout work so positions are final before hidden() measures
        // them.
        shadowOf(activity.mainLooper).idle()
        // The roles to pick, the name input, the batch switch and confirm show on the screen.
        assertEquals(emptyList<String>(), TestModule.hidden(rename.dialog.window!!.decorView, R.id.ivClose, R.id.ivConfirm,
            R.id.rvRoles, R.id.etRoleName, R.id.ivClear, R.id.clBatchModify))
        // The surrounding spaces are expected to be trimmed from the nickname.
        rename.viewBinding!!.etRoleName.setText(" 张三 ")
        rename.viewBinding!!.ivConfirm.performClick()
        // The listener gets the very Speak that was changed in place, not a copy.
        assertSame(lead, renamed)
        assertEquals("张三", lead.speakNickName)

        val add = EditRoleNameDialog(activity)
        var added: Speak? = null
        add.onAddRoleNameChangeListener = { added = it }
        add.setRoles(listOf(lead, second), second)
        add.show()
        // The tapped checkbox switches confirm from renaming to adding, so second keeps a null
        // nickname.
        add.viewBinding!!.ivCheckbox.performClick()
        add.viewBinding!!.etRoleName.setText("李四")
        add.viewBinding!!.ivConfirm.performClick()
        shadowOf(activity.mainLooper).idle()
        // The new role is numbered after the two given, and its colour index 2 wraps by the
        // palette size.
        assertEquals("角色3", added!!.speakName)
        assertEquals("李四", added!!.speakNickName)
        assertEquals(RoleColors.colors[2 % RoleColors.colors.size], added!!.color)
        // The new_ prefix sets its id apart from a and b.
        assertTrue(added!!.speakId.startsWith("new_"))
        assertEquals(null, second.speakNickName)
    }
}
