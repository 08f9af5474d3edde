/*
 * Updates one works info row, found by id, by rewriting all seven columns from a WorksInfoEntity.
 * The statement has eight slots: the first seven set the columns in query order and the eighth is
 * the id used in the WHERE clause. Room compiles createQuery once and calls bind for each entity
 * passed to the update adapter.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.WorksInfoEntity;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public WorksInfoUpdateAdapter(AppDatabase_Impl appDatabase_impl) {
        super(appDatabase_impl);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        WorksInfoEntity worksInfoEntity = (WorksInfoEntity) entity;
        supportSQLiteStatement.bindLong(1, worksInfoEntity.id);
        if (worksInfoEntity.taskId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, worksInfoEntity.taskId);
        }
        if (worksInfoEntity.info == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, worksInfoEntity.info);
        }
        if (worksInfoEntity.original == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, worksInfoEntity.original);
        }
        if (worksInfoEntity.local == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, worksInfoEntity.local);
        }
        if (worksInfoEntity.config == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, worksInfoEntity.config);
        }
        if (worksInfoEntity.remark == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, worksInfoEntity.remark);
        }
        // Without this binding the WHERE slot would be left unset, and the statement would not
        // select the entity's row.
        supportSQLiteStatement.bindLong(8, worksInfoEntity.id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its change, instead
        // of replacing or ignoring the conflicting row.
        return "UPDATE OR ABORT `works_info_table` SET `id` = ?,`taskId` = ?,`info` = ?,`original` = ?,`local` = ?,`config` = ?,`remark` = ? WHERE `id` = ?";
    }
}
