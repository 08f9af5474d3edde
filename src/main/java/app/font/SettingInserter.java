/*
 * Room insertion adapter that writes one SettingEntity into the setting table, binding id, name
 * and value to the placeholders in column order.
 */
package app.font;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase_Impl;

public final class SettingInserter extends EntityInsertionAdapter<SettingEntity> {
    public SettingInserter(VideoDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; an id of
        // 5 is stored as 5, and OR ABORT fails the statement if that id already exists.
        return "INSERT OR ABORT INTO `setting` (`id`,`name`,`value`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SettingEntity value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.name);
        }
        if (value.value == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.value);
        }
    }
}
