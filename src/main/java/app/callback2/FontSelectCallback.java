package app.callback2;

import com.syvavan.clip.module.bean.FontInfo;

/**
 * Passes the FontInfo the user selected to one listener method.
 */
public interface FontSelectCallback {
    void onFontSelected(FontInfo fontInfo);
}
