/*
 * Tests SrtTimelineAdapter's selection, by playhead time and by tap, and TimelineAdapter's ruler
 * rows, binding both against a plain RecyclerView in a set-up activity. The subtitle adapter holds
 * three lines: 0–1000, 1000–2500 and 3000–4000 ms, with a gap from 2500 to 3000. Its tap callback
 * and every TimelineListener event are logged, so tests can check both which events came and in
 * what order.
 */
package ui.timeline

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavan.clip.module.R
import com.syvavan.clip.module.bean.CartoonTimelineItem
import com.syvavan.clip.module.bean.Srt
import com.syvavan.clip.module.view.TimelineSrtView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The editor's subtitle track and time ruler under the video. */
@RunWith(RobolectricTestRunner::class)
class TimelineAdaptersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
    private val tapped = mutableListOf<Int>()
    /**
     * JUnit builds a new instance for each test, so these logs and the adapter start fresh every
     * time.
     */
    private val events = mutableListOf<String>()
    private val subtitles = SrtTimelineAdapter(activity) { tapped += it }.apply {
        timelineListener = object : TimelineListener {
            override fun onAfterSelect() { events += "after" }
            override fun onBeforeSelect() { events += "before" }
            override fun onDisplayChanged(z: Boolean) { events += "display $z" }
            override fun onReset() { events += "reset" }
            override fun onSelectionFinished() { events += "finished" }
            override fun onStart() { events += "start" }
        }
        setItems(listOf(line("a", 0.0, 1000.0), line("b", 1000.0, 2500.0), line("c", 3000.0, 4000.0)))
    }

    /**
     * The Srt carries the same start, end and text as the item around it.
     */
    private fun line(text: String, start: Double, end: Double) = CartoonTimelineItem(text, start, end, Srt(start, end, text, null))

    /**
     * Creates a holder of the position's view type and binds it, as RecyclerView does when the row
     * comes into view.
     */
    private fun bound(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int) =
        adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

    @Test
    fun playheadSelectsTheSubtitleUnderIt() {
        subtitles.currentTime = 1000 // on a shared boundary the earlier subtitle wins
        subtitles.updateSelection()
        assertEquals(1, subtitles.selectedIndex)
        assertTrue(subtitles.highlighted)
        assertEquals(2, subtitles.indexAt(3500))
        // 2700 ms falls in the gap between 2500 and 3000, so no line is found there.
        assertNull(subtitles.indexAt(2700))

        subtitles.currentTime = 2700 // a gap keeps the selection
        subtitles.updateSelection()
        assertEquals(1, subtitles.selectedIndex)

        subtitles.currentTime = 500 // still on the selected subtitle: nothing changes
        subtitles.clearSelection()
        assertEquals(1, subtitles.selectedIndex)
        subtitles.currentTime = 2000 // playback reached another subtitle: the selection goes
        subtitles.clearSelection()
        assertEquals(-1, subtitles.selectedIndex)
        // Selecting by playhead fired only onStart; the select events come from taps.
        assertEquals(listOf("start"), events)
    }

    @Test
    fun tappingASubtitleSelectsItAndFramesIt() {
        val row = bound(subtitles, 2)
        val view = row.itemView.findViewById<LinearLayout>(R.id.linear_srt).getChildAt(0) as TimelineSrtView
        // Position 2 shows "b", the second item, so adapter positions run one ahead of the item
        // list.
        assertEquals("b", view.srtTextView.text.toString())
        // An unselected row keeps its left view hidden.
        assertEquals(View.GONE, view.leftView.visibility)

        view.performClick()
        assertEquals(2, subtitles.selectedIndex)
        assertEquals(listOf(2), tapped)
        // A tap fires before, after and finished in that order, and no start.
        assertEquals(listOf("before", "after", "finished"), events)
        // A fresh bind shows the selection: the selected row's left view is now visible.
        val rebound = bound(subtitles, 2).itemView.findViewById<LinearLayout>(R.id.linear_srt).getChildAt(0) as TimelineSrtView
        assertEquals(View.VISIBLE, rebound.leftView.visibility)
    }

    @Test
    fun rulerLabelsAlternateTimeAndDot() {
        val ruler = TimelineAdapter(activity, 1000.0)
        ruler.labels.addAll(listOf("00:00", "00:01", "00:02"))
        ruler.notifyDataSetChanged()
        // Three labels give five rows, one extra row at each end, so the labels sit at positions 1
        // to 3.
        assertEquals(5, ruler.itemCount)
        val labels = (1..3).map { (bound(ruler, it) as TimelineViewHolder).timeView.text.toString() }
        // The label at position 2, "00:01", is shown as a dot, so times and dots alternate.
        assertEquals(listOf("00:00", "·", "00:02"), labels)
        // The end row is half the screen wide, e.g. 540 px on a 1080 px display.
        assertEquals(activity.resources.displayMetrics.widthPixels / 2, bound(ruler, 0).itemView.findViewById<View>(R.id.layout_main).layoutParams.width)
    }
}
