/*
 * Checks CaptionEditAdapter's rows for rewriting caption lines. Binding a row shows the original
 * text and a length label. Typing into the row's EditText writes the text to the line's
 * textRewrite and, when the line has captionData, to its srt text, and refreshes the label.
 * Rebinding the same holder to another row must redirect typing to that row's line.
 */
package app.editor

import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CaptionData
import com.syvavan.clip.module.bean.Content
import com.syvavan.clip.module.bean.Srt
import com.syvavan.libcore.util.KeyboardManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Rewriting caption lines before dubbing (DubChangeCaptionActivity's list). */
@RunWith(RobolectricTestRunner::class)
class CaptionEditAdapterTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val adapter = CaptionEditAdapter(KeyboardManager(activity))
    /**
     * Only first carries captionData, so only it can show the subtitle text following the typed
     * rewrite.
     */
    private val first = Content(text = "原来的台词", start_time = 0, end_time = 1000, textRewrite = "原来的台词",
        captionData = CaptionData(Srt(0.0, 1.0, "原来的台词", null)))
    private val second = Content(text = "第二句", start_time = 1000, end_time = 2000, textRewrite = "第二句")

    @Test
    fun typingRewritesTheLineAndItsSubtitleAndCountsTheDifference() {
        adapter.setDataList(mutableListOf(first, second))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val edit = holder.getView<EditText>(R.id.editText)
        assertEquals("原：原来的台词", holder.getTextView(R.id.tvOriginalText).text.toString())
        // The rewrite starts equal to the original, so the difference is 0 and shown after "缺少".
        assertEquals("缺少:0字", holder.getTextView(R.id.tvChangeState).text.toString())

        // Seven characters typed against a five-character original gives 7 − 5 = 2, shown after
        // "超出".
        edit.setText("改写后的新台词")
        assertEquals("改写后的新台词", first.textRewrite)
        assertEquals("改写后的新台词", first.captionData!!.srt!!.text)
        assertEquals("超出:2字", holder.getTextView(R.id.tvChangeState).text.toString())
        edit.setText("短句")
        // Two characters against five gives 2 − 5 = −3, shown after "缺少" with its minus sign.
        assertEquals("缺少:-3字", holder.getTextView(R.id.tvChangeState).text.toString())

        // The same view bound to the next row no longer writes to the first line.
        adapter.onBindViewHolder(holder, 1)
        // second has no captionData, so only its textRewrite can change, and first must keep "短句".
        edit.setText("第二句改")
        assertEquals("短句", first.textRewrite)
        assertEquals("第二句改", second.textRewrite)
    }
}
