/*
 * Compiles the timeline to filePath through TimelineCompiler, using the shared streaming context
 * and the timeline's full duration.
 */
package app.clip.editing

import app.util.TimelineCompiler
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline

class TimelineRenderTask(
    private val timeline: NvsTimeline,
    private val filePath: String
) {
    suspend fun render(): Unit {
        TimelineCompiler.compile(
            NvsStreamingContext.getInstance(),
            timeline,
            filePath,
            timeline.duration
        )
    }
}
