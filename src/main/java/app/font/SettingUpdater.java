/*
 * Room update adapter that rewrites a setting row's id, name and value, finding the row by the
 * entity's own id.
 */
package app.font;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase_Impl;

public final class SettingUpdater extends EntityDeletionOrUpdateAdapter<SettingEntity> {
    public SettingUpdater(VideoDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `setting` SET `id` = ?,`name` = ?,`value` = ? WHERE `id` = ?";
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
        // The id is bound again for the WHERE clause, so the row that matches has the same id that
        // SET writes back and its key stays unchanged. OR ABORT fails the statement if a
        // constraint conflicts.
        stmt.bindLong(4, value.id);
    }
}
