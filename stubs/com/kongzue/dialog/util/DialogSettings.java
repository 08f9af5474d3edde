// Stand-in for Kongzue DialogV3's global settings (com.kongzue.dialog.util.DialogSettings, not
// served): the values the app sets at start.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    /** Show dialogs one after another rather than together. */
    public static boolean modalDialog = false;
    public static boolean cancelableTipDialog = false;
    public static boolean cancelable = true;
}
