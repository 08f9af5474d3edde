// Stand-in for XPopup's popup settings (com.lxj.xpopup.core.PopupInfo), filled by XPopup.Builder.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Holds only a few of the real PopupInfo's many popup settings.
 */
public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    public boolean hasNavigationBar = true;
    public boolean autoOpenSoftInput = false;
    public XPopupCallback xPopupCallback;
}
