/*
 * Turns seek bar progress into a subtitle border width, shows it in a text view and sends the
 * popup's full current style to its style callback.
 */
package app.callback2;

import android.widget.SeekBar;
import android.widget.TextView;

import com.syvavan.clip.module.bean.FontStyle;
import com.syvavan.clip.module.widget.SrtStyleNewPopup;

public final class SrtSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView textView;
    public final SrtStyleNewPopup popup;

    public SrtSeekBarListener(TextView textView, SrtStyleNewPopup srtStyleNewPopup) {
        this.textView = textView;
        this.popup = srtStyleNewPopup;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress starts at 0 while the width starts at 1, so progress 0 shows "1" and progress 4
        // gives width 5.
        this.textView.setText(String.valueOf(i + 1));
        this.popup.borderWidth = i + 1;
        SrtStyleNewPopup srtStyleNewPopup = this.popup;
        // The style is built after borderWidth is set, so the callback sees the new width with the
        // other popup values unchanged.
        srtStyleNewPopup.srtStyleCallback.onFontStyleChanged(new FontStyle(srtStyleNewPopup.fontColor, srtStyleNewPopup.borderColor, srtStyleNewPopup.backgroundColor, srtStyleNewPopup.shadowColor, srtStyleNewPopup.shadowOffset, srtStyleNewPopup.styleIndex, srtStyleNewPopup.borderWidth));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
