/*
 * Binds each string item to an editable row and writes typed text back into the adapter's own data
 * list. The row whose position matches focusedPosition gets the cursor and the keyboard. Focusing
 * any row moves focusedPosition there. The view's plain tag holds the row position, and a keyed
 * tag holds the row's current text watcher.
 */
package shortvideo

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.syvavan.clip.module.R
import com.syvavan.libcore.util.KeyboardManager
import com.cynevel.lib.ui.CommonAdapter
import com.cynevel.lib.ui.CommonViewHolder

class CaptionTextAdapter(private val keyboardManager: KeyboardManager) :CommonAdapter<Any>() {

    /**
     * Starts at 2, so the third row gets the keyboard when first bound.
     * ChangeCaptionKeyboardListener also reads it to find the focused row.
     */
    var focusedPosition: Int = 2
    override fun getItemView(position: Int): Any {
        return R.layout.item_edit_text2
    }

    override fun onItemViewConvert(holder: CommonViewHolder?, item: Any?, position: Int){
        // Items are cast to String?, so a non-string item fails the cast.
        onItemViewConvert(holder, item as String?, position)
    }

    override fun onItemViewCreated(holder: CommonViewHolder?){
        super.onItemViewCreated(holder)
    }

    fun onItemViewConvert(holder: CommonViewHolder?, item: String?, position: Int){
            //绑定列表：
            holder?.let {
                // A null item leaves the row unbound.
                item?.apply {
                    val editText:EditText=it.getView<EditText>(R.id.editText)
                    // The watcher reads this tag at edit time, so a recycled view writes to the
                    // position it is bound to now.
                    editText.tag=position
                    editText.setText(item)
                    if (focusedPosition == position) {
                        // Puts the cursor after the last character.
                        editText.setSelection(editText.text.length)
                        keyboardManager.showKeyboard(editText)
                    }
                    editText.imeOptions = EditorInfo.IME_ACTION_DONE
                    editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            focusedPosition = position
                        }
                    }

                    // Done, or an Enter key-down, hides the keyboard and consumes the event; other
                    // actions return false.
                    editText.setOnEditorActionListener { v, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                            keyboardManager.hideKeyboard(editText)
                            true
                        } else {
                            false
                        }
                    }
                    (editText.getTag(R.id.editText) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                    // The keyed tag below stores this watcher so the next bind of the same view
                    // removes it first; without that, watchers accumulate on recycled views.
                    val textWatcher = object :TextWatcher{
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){

                        }

                        override fun afterTextChanged(editable: Editable?){
                            data?.apply {
                                this as MutableList
                                val i=editText.tag as Int//第几个item的数据
                                // Writes only inside the list's bounds; for example, with 3 items
                                // an edit tagged 5 is ignored.
                                if (this.size > i) {
                                    this[i] = editable.toString()
                                }
                            }

                        }
                    }
                    editText.addTextChangedListener(textWatcher)
                    editText.setTag(R.id.editText, textWatcher)
                }
        }
    }
    /**
     * Returns the live list, including all edits made through the watchers.
     */
    fun getDataList():List<*>{
        return data
    }
}
