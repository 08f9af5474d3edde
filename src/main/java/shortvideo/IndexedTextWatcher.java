/*
 * Writes edits from one EditText back into the caption adapter's item list, at the position the
 * watcher was created for.
 */
package shortvideo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 文本与位置绑定监听器
 */
public final class IndexedTextWatcher implements TextWatcher {
    public final EditText text;
    public final int index;
    public final CaptionTextAdapter holder;

    public IndexedTextWatcher(EditText text, int index, CaptionTextAdapter holder) {
        this.text = text;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null or non-Integer tag also skips the write, as does any tag that differs from the
        // stored index.
        Object tag = text.getTag();
        // 仅当视图 tag 仍对应该位置时才回写数据
        if (tag instanceof Integer && index == (Integer) tag) {
            // Replaces the whole string at index, so the index must lie inside the item list or
            // set throws IndexOutOfBoundsException.
            holder.getItemList().set(index, text.getText().toString());
        }
    }
}
