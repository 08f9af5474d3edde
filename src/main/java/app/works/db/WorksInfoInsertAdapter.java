/*
 * Binds a WorksInfoEntity into an insert-or-replace statement over all seven columns of the works
 * info table. Room compiles createQuery once and calls bind per entity, so the slot numbers in
 * bind must follow the column list in the SQL. The id slot goes through nullif, which makes a zero
 * id write NULL instead of 0, while any other id is written as given and replaces a row with that
 * id.
 */
package app.works.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.WorksInfoEntity;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksInfoInsertAdapter extends EntityInsertionAdapter {
    public WorksInfoInsertAdapter(AppDatabase_Impl appDatabase_impl) {
        super(appDatabase_impl);
    }

    @Override // androidx.room.EntityInsertionAdapter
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
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) yields NULL when the bound id is 0 and the id itself otherwise, e.g. id 0
        // writes NULL and id 12 writes 12.
        return "INSERT OR REPLACE INTO `works_info_table` (`id`,`taskId`,`info`,`original`,`local`,`config`,`remark`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
