/*
 * Updates the stored subtitle font size of a cartoon draft.
 */
package app.clip.editing

import com.syvavan.clip.module.util.PersistStore

class SetCartoonFontSizeTask(
    private val scaleFactor: Float,
    private val draftId: Long,
    private val fontSize: Int?
) {
    fun run() {
        // 设置漫剧字体大小
        val cartoonFontSize = PersistStore.getCartoonSrtConfig(scaleFactor, draftId)
        // A null fontSize writes nothing. Otherwise the config read for scaleFactor and draftId is
        // saved back with the new size.
        fontSize?.let { newSize ->
            cartoonFontSize.fontSize = newSize
            PersistStore.setCartoonSrtConfig(cartoonFontSize, draftId)
        }
    }
}
