/*
 * Holds a reusable statement that deletes every works info row whose taskId equals its one
 * parameter.
 */
package app.works.db;

import androidx.room.SharedSQLiteStatement;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksInfoDeleteByTaskIdStatement extends SharedSQLiteStatement {
    public WorksInfoDeleteByTaskIdStatement(AppDatabase_Impl appDatabase_impl) {
        super(appDatabase_impl);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM works_info_table WHERE taskId = ?";
    }
}
