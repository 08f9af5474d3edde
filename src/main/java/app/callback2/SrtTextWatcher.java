/*
 * Forwards each finished edit in the subtitle style popup to the popup's text-change listener and
 * logs the text; the two earlier text hooks do nothing.
 */
package app.callback2;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvavan.clip.module.widget.SrtStyleNewPopup;
import com.cynevel.lib.utils.LogUtil;

public final class SrtTextWatcher implements TextWatcher {
    public final SrtStyleNewPopup popup;

    public SrtTextWatcher(SrtStyleNewPopup srtStyleNewPopup) {
        this.popup = srtStyleNewPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        String str = String.valueOf(editable);
        TextChangeCallback onTextChangeListener = this.popup.getOnTextChangeListener();
        // The listener is optional; without one the text is still logged under the popup's tag.
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(str);
        }
        LogUtil.i(this.popup.getTAG(), "TextChangedListener str:" + str);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
