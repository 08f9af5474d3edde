package app.draft

data class VideoConfigEntity (
    var workId: String?,
    var blurConfig: String?,
    var backgroundConfig: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var status: Int? = 0
}
