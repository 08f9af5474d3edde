/*
 * Refreshes the same three adapters, but only the font-style ref must be set; unset text-colour or
 * border-colour refs are skipped, so it works before those adapters are stored.
 */
package app.callback2

import kotlin.jvm.internal.Ref

class AdapterRefreshNullable(
    val firstAdapterRef: Ref.ObjectRef<*>,
    val secondAdapterRef: Ref.ObjectRef<*>,
    val thirdAdapterRef: Ref.ObjectRef<*>
) {
    fun notifyAdaptersNullable() {
        (firstAdapterRef.element as FontStyleAdapter).notifyDataSetChanged()
        (secondAdapterRef.element as ColorPickerAdapter?)?.notifyDataSetChanged()
        (thirdAdapterRef.element as ColorNoneAdapter?)?.notifyDataSetChanged()
    }
}
