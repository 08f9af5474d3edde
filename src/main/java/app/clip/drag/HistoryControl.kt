/*
 * Holds a history of VideoEditHistoryRecord entries; the dispatcher argument is not stored.
 */
package app.clip.drag

import app.clip.ui.UiControlDispatcher

class HistoryControl(videoEditingUIControl: UiControlDispatcher) {
    val history = HistoryRecord<VideoEditHistoryRecord>()
}
