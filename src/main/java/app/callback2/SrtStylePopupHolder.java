/*
 * Pairs a subtitle style popup with a color picker adapter, both fixed at construction and
 * publicly readable.
 */
package app.callback2;

import com.syvavan.clip.module.widget.SrtStyleNewPopup;

public final class SrtStylePopupHolder {
    public final SrtStyleNewPopup popup;
    public final ColorPickerAdapter adapter;

    public SrtStylePopupHolder(SrtStyleNewPopup popup, ColorPickerAdapter adapter) {
        this.popup = popup;
        this.adapter = adapter;
    }
}
