/*
 * Holds one effect popup reference, fixed at construction and publicly readable.
 */
package app.callback2;

import com.syvavan.clip.module.widget.EffectPopupNew;

public final class EffectPopupHolder {
    public final EffectPopupNew popup;

    public EffectPopupHolder(EffectPopupNew effect) {
        this.popup = effect;
    }
}
