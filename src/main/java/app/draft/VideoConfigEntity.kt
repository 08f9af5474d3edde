/*
 * Per-work blur and background strings; the body-declared id is outside equality.
 */
package app.draft

data class VideoConfigEntity (
    @JvmField var workId: String?,
    @JvmField var blurConfig: String?,
    @JvmField var backgroundConfig: String?
) {
    @JvmField var id: Int? = 0
}
