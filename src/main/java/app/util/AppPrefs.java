/*
 * Holds one Tray AppPreferences store built from the application, reachable through a static
 * instance field.
 */
package app.util;

import android.app.Application;

import net.grandcentrix.tray.AppPreferences;

public final class AppPrefs {

    public static AppPrefs instance;

    public final AppPreferences preferences;

    public AppPrefs(Application application) {
        this.preferences = new AppPreferences(application);
    }
}
