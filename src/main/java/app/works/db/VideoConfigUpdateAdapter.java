/*
 * Rewrites an existing VideoConfigEntity_table row from an entity, finding it by id. Placeholders
 * 1 to 4 carry workId, blurConfig, backgroundConfig and id for the SET clause, and placeholder 5
 * repeats the id for WHERE. Null fields bind NULL, so they clear the stored value.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.VideoConfigEntity;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class VideoConfigUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public VideoConfigUpdateAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        VideoConfigEntity videoConfigEntity = (VideoConfigEntity) entity;
        String workId = videoConfigEntity.workId;
        if (workId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, workId);
        }
        String blurConfig = videoConfigEntity.blurConfig;
        if (blurConfig == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, blurConfig);
        }
        String backgroundConfig = videoConfigEntity.backgroundConfig;
        if (backgroundConfig == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, backgroundConfig);
        }
        Integer num = videoConfigEntity.id;
        if (num == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, (long) num.intValue());
        }
        // The id is bound a second time for the WHERE clause. A null id matches no row, so the
        // update then affects nothing.
        Integer num2 = videoConfigEntity.id;
        if (num2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) num2.intValue());
        }
    }

    @Override
    public final String createQuery() {
        // Unlike the insert adapter, which replaces on conflict, this update uses OR ABORT: a
        // constraint conflict fails the statement and the old row stays as it was.
        return "UPDATE OR ABORT `VideoConfigEntity_table` SET `workId` = ?,`blurConfig` = ?,`backgroundConfig` = ?,`id` = ? WHERE `id` = ?";
    }
}
