/*
 * Pairs a work id with editable subtitle and head strings.
 */
package app.draft

data class SubtitleConfigEntity (
    @JvmField val id: Int?,
    @JvmField val workId: String?,
    @JvmField var subtitle: String?,
    @JvmField var head: String?
)
