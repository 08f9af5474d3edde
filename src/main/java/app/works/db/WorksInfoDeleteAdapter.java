/*
 * Deletes one works info row, matched only by its id; the other entity fields are not bound.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.WorksInfoEntity;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public WorksInfoDeleteAdapter(AppDatabase_Impl appDatabase_impl) {
        super(appDatabase_impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // The id is a primitive long, so it is always bound as a number and never as NULL.
        supportSQLiteStatement.bindLong(1, ((WorksInfoEntity) entity).id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `works_info_table` WHERE `id` = ?";
    }
}
