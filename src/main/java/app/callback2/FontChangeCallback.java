package app.callback2;

import com.syvavan.clip.module.bean.FontInfo;

/**
 * Passes the new FontInfo to one listener after a font change.
 */
public interface FontChangeCallback {
    void onFontChanged(FontInfo fontInfo);
}
