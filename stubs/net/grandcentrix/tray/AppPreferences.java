// Stand-in for Tray's app-wide preferences (net.grandcentrix.tray.AppPreferences, not served),
// kept in the SharedPreferences file "tray_app_preferences" (string values).
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayItem;

public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    /** The entry stored under key, or null when there is none. */
    public TrayItem getPref(String key) {
        if (!preferences.contains(key)) return null;
        return new TrayItem(preferences.getString(key, null));
    }
}
