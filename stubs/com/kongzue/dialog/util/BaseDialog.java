// Stand-in for Kongzue DialogV3's dialog base (com.kongzue.dialog.util.BaseDialog, not served).
// The app shows none of this library's dialogs, so unload has nothing held to release.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    /** Releases the dialogs the library holds; none are made here. */
    public static void unload() {
    }
}
