package app.clip.drag

/**
 * One entry of the editor's global edit history (HistoryRecord); it marks that an edit was saved.
 */
class VideoEditHistoryRecord
