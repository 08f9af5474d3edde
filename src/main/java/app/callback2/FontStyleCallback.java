package app.callback2;

import com.syvavan.clip.module.bean.FontStyle;

/**
 * Receives a FontStyle; SrtSeekBarListener sends one on every border-width change.
 */
public interface FontStyleCallback {
    void onFontStyleChanged(FontStyle fontStyle);
}
