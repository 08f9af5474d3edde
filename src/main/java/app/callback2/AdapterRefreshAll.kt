/*
 * Refreshes the font-style, text-colour and border-colour adapters held in three refs; the first
 * two casts throw if unset, while an unset border-colour ref is skipped.
 */
package app.callback2

import kotlin.jvm.internal.Ref

class AdapterRefreshAll(
    val firstAdapterRef: Ref.ObjectRef<*>,
    val secondAdapterRef: Ref.ObjectRef<*>,
    val thirdAdapterRef: Ref.ObjectRef<*>
) {
    fun notifyAllAdapters() {
        (firstAdapterRef.element as FontStyleAdapter).notifyDataSetChanged()
        (secondAdapterRef.element as ColorPickerAdapter).notifyDataSetChanged()
        (thirdAdapterRef.element as ColorNoneAdapter?)?.notifyDataSetChanged()
    }
}
