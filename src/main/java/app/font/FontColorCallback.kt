/*
 * onFailed puts the passed colour into the owner's font style and reapplies it. onDone opens a new
 * ColorAllDialog through the owner's child fragment manager.
 */
package app.font

import androidx.fragment.app.FragmentTransaction

class FontColorCallback(private val owner: WatermarkColorFragment) : SettingCallback {
    override fun onFailed(color: String) {
        owner.style.fontColor = color
        owner.styleApplier?.applyStyle(owner.style!!)
    }

    override fun onDone() {
        val fragmentTransaction: FragmentTransaction = owner.childFragmentManager.beginTransaction()
        // Any dialog already under this tag is removed in the same transaction, so at most one
        // with the tag remains.
        val fragment = owner.childFragmentManager.findFragmentByTag("ColorAllDialog")
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        // The back stack entry lets back navigation pop the dialog.
        fragmentTransaction.addToBackStack(null)
        val dialog = ColorAllDialog()
        dialog.show(fragmentTransaction, "ColorAllDialog")
        dialog.fontEditor = ActorHolder(owner)
    }
}
