/*
 * Binds one SubtitleConfigEntity into a single prepared statement that writes a row into the
 * subtitle config table, replacing any row whose key conflicts. Room calls createQuery once to
 * compile the SQL and then bind for each entity inserted, so the four binding slots must match the
 * column order in the query.
 */
package app.works.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.SubtitleConfigEntity;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class SubtitleConfigInsertAdapter extends EntityInsertionAdapter {
    public SubtitleConfigInsertAdapter(AppDatabase_Impl appDatabase_impl) {
        super(appDatabase_impl);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        SubtitleConfigEntity subtitleConfigEntity = (SubtitleConfigEntity) entity;
        if (subtitleConfigEntity.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, subtitleConfigEntity.id.intValue());
        }
        if (subtitleConfigEntity.workId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, subtitleConfigEntity.workId);
        }
        if (subtitleConfigEntity.subtitle == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, subtitleConfigEntity.subtitle);
        }
        if (subtitleConfigEntity.head == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, subtitleConfigEntity.head);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR REPLACE means inserting an entity whose id matches an existing row overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `SubtitleConfigEntity_table` (`id`,`workId`,`subtitle`,`head`) VALUES (?,?,?,?)";
    }
}
