/*
 * Room deletion adapter for setting rows. Its statement matches on id alone, so bind fills the
 * single placeholder with the entity's id and ignores name and value.
 */
package app.font;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase_Impl;

public final class SettingDeleter extends EntityDeletionOrUpdateAdapter<SettingEntity> {
    public SettingDeleter(VideoDatabase_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `setting` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SettingEntity value) {
        stmt.bindLong(1, value.id);
    }
}
