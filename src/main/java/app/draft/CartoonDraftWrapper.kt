/*
 * Draft record with timestamps; id lives in the body, so equals, hashCode and copy ignore it.
 */
package app.draft

data class CartoonDraftWrapper (
    @JvmField val title: String?,
    @JvmField val type: Int,
    @JvmField var draft: String?,
    @JvmField val createdAt: Long,
    @JvmField var updatedAt: Long,
    @JvmField val extInfo: String?,
    @JvmField val taskId: String?,
    @JvmField val displayId: String
) {
    @JvmField var id: Long = 0
}
