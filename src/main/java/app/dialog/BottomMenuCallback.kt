package app.dialog

/**
 * The de-duplication bottom menu's six items, one call each (DeduplicationBottomDialog).
 */
interface BottomMenuCallback {
    fun onFilterClick()
    fun onSpecialEffectClick()
    fun onBorderClick()
    fun onTransitionClick()
    fun onMirrorClick()
    fun onBlurClick()
}
