/*
 * Forwards each edit of a text field to the ChangeTextWithOriginDialog's text-changed callback as
 * a String; the before and after hooks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvavan.clip.module.ui.secondreation.dialog.ChangeTextWithOriginDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChangeTextWithOriginWatcher implements TextWatcher {
    public final ChangeTextWithOriginDialog dialog;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public ChangeTextWithOriginWatcher(ChangeTextWithOriginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The callback is fetched on every change, so one set or replaced after the watcher is
        // attached still receives later edits. While it is null the edit is dropped, and a null
        // sequence reaches it as an empty string.
        Function1<String, Unit> onTextChangedListener = this.dialog.getOnTextChangedListener();
        if (onTextChangedListener != null) {
            onTextChangedListener.invoke(charSequence != null ? charSequence.toString() : "");
        }
    }
}
