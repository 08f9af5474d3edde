/*
 * Writes the border colour into the owner fragment's style and reapplies that style on each
 * callback.
 */
package app.font

class BorderColorCallback(private val owner: WatermarkColorFragment) : SettingCallback {

    override fun onFailed(color: String) {
        owner.style.borderColor = color
        owner.styleApplier?.applyStyle(owner.style!!)
    }

    override fun onDone() {
        // onDone clears the border colour to null rather than keeping the last one.
        owner.style.borderColor = null
        owner.styleApplier?.applyStyle(owner.style!!)
    }

}
