/*
 * Saves a named setting. If a row with that name is found, its value is updated; otherwise a new
 * entity is inserted.
 */
package app.font

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSetting(activityHolder: ActivityHolder, settingName: String, settingValue: String) {
    // The database is fetched through the application context on each access.
    var setting = VideoDatabase.getDatabase(activityHolder.act.applicationContext).videoDao().querySettingByName(settingName)
    if (setting != null) {
        // The fetched entity is changed in place and passed to update.
        setting.value = settingValue
        //update
        VideoDatabase.getDatabase(activityHolder.act.applicationContext).videoDao().update(setting)
    } else {
        // This path runs only when the name lookup returned null.
        setting = SettingEntity()
        setting.name = settingName
        setting.value = settingValue
        VideoDatabase.getDatabase(activityHolder.act.applicationContext).videoDao().insert(setting)
    }

    // The empty block only switches to the Main dispatcher and back before the function returns.
    withContext(Dispatchers.Main) {}
}
