/*
 * Updates a SubtitleConfigEntity_table row from an entity, finding the row by id. Placeholders 1
 * to 4 carry the SET values in the order the query lists them: id, workId, subtitle, head.
 * Placeholder 5 repeats the id for the WHERE clause, so the bind indexes and the query text must
 * change together.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.SubtitleConfigEntity;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class SubtitleConfigUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public SubtitleConfigUpdateAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        SubtitleConfigEntity subtitleConfigEntity = (SubtitleConfigEntity) entity;
        Integer num = subtitleConfigEntity.id;
        // A null id binds NULL. Since id = NULL in the WHERE clause matches no row, an entity
        // without an id updates nothing.
        if (num == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            // The boxed Integer is unboxed and widened to long because statements bind integers
            // only as long.
            supportSQLiteStatement.bindLong(1, (long) num.intValue());
        }
        String workId = subtitleConfigEntity.workId;
        if (workId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, workId);
        }
        String subtitle = subtitleConfigEntity.subtitle;
        if (subtitle == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, subtitle);
        }
        String head = subtitleConfigEntity.head;
        if (head == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, head);
        }
        // The id is read again for the WHERE placeholder, giving the same value as index 1.
        Integer num2 = subtitleConfigEntity.id;
        if (num2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) num2.intValue());
        }
    }

    @Override
    public final String createQuery() {
        // Setting id to the value it is matched by keeps the key unchanged. OR ABORT fails the
        // statement on a constraint conflict.
        return "UPDATE OR ABORT `SubtitleConfigEntity_table` SET `id` = ?,`workId` = ?,`subtitle` = ?,`head` = ? WHERE `id` = ?";
    }
}
