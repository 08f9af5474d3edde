package app.callback2;

import com.syvavan.clip.module.bean.FontInfo;

/**
 * Supplies a FontInfo on request; the method takes no arguments.
 */
public interface FontInfoProvider {
    FontInfo getInnerFontInfo();
}
