package app.draft

data class CartoonDraftWrapper (
    val title: String?,
    val type: Int,
    var draft: String?,
    val createdAt: Long,
    var updatedAt: Long,
    val extInfo: String?,
    val taskId: String?,
    val displayId: String
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var version: Long = 0
}
