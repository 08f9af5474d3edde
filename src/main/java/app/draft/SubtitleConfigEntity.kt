package app.draft

/**
 * Data class, so equality compares id together with the other three fields.
 */
data class SubtitleConfigEntity (
    val id: Int?,
    val workId: String?,
    var subtitle: String?,
    var head: String?
)
