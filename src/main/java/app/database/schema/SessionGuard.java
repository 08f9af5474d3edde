/*
 * Class initialization runs once, on the first active use such as reading DEFAULT_INDEX. It
 * ensures the AppPrefs singleton exists, reads the "user" preference and tries to parse it into
 * UserInfo with Gson. It then looks up "userList" in PersistStore. Initialization only completes
 * when neither yields an object.
 */
package app.database.schema;

import android.app.Application;

import com.syvavan.clip.module.NvModuleManager;
import com.syvavan.clip.module.util.PersistStore;
import com.google.gson.Gson;

import net.grandcentrix.tray.core.TrayItem;

import app.draft.UserInfo;
import app.draft.UserListModel;
import app.util.AppPrefs;

public abstract class SessionGuard {
    /**
     * A blank final assigned in the static block, so it is not a compile-time constant and reading
     * it triggers initialization.
     */
    public static final int DEFAULT_INDEX;

    static { 
        DEFAULT_INDEX = 0;
        // A stored user or a stored user list raises ClassCastException
        final Application applicationContext = NvModuleManager.INSTANCE.getApplicationContext();
        // Double-checked creation of the shared AppPrefs instance, locking on AppPrefs.class.
        if (AppPrefs.instance == null) {
            synchronized (AppPrefs.class) {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = new AppPrefs(applicationContext);
                }
            }
        }
        final AppPrefs prefs = AppPrefs.instance;
        String string = null;
        // An absent key gives a null item, leaving string null so no parsing happens.
        final TrayItem pref = prefs.preferences.getPref("user");
        if (pref != null) {
            string = pref.value();
        }
        UserInfo user = null;
        if (string != null) {
            try {
                user = new Gson().fromJson(string, UserInfo.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (user != null) {
            throw new ClassCastException();
        }
        final UserListModel userListModel = PersistStore.INSTANCE.get("userList", UserListModel.class);
        if (userListModel != null) {
            throw new ClassCastException();
        }
    }
}
