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
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Parameters 1 to 4 fill SET in createQuery order; 5 is the WHERE id.
        SubtitleConfigEntity subtitleConfigEntity = (SubtitleConfigEntity) obj;
        Integer num = subtitleConfigEntity.id;
        if (num == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, (long) num.intValue());
        }
        String str = subtitleConfigEntity.workId;
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = subtitleConfigEntity.subtitle;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = subtitleConfigEntity.head;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        // The same id as the SET value, so the id is unchanged. A null id binds NULL, and WHERE id
        // = NULL matches no row, so nothing is updated.
        Integer num2 = subtitleConfigEntity.id;
        if (num2 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) num2.intValue());
        }
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `SubtitleConfigEntity_table` SET `id` = ?,`workId` = ?,`subtitle` = ?,`head` = ? WHERE `id` = ?";
    }
}
