/*
 * Gives synchronous access to the works info table: insert and update each run one adapter inside
 * their own transaction, and findByTaskId reads a single row by task id. All three use the one
 * AppDatabase_Impl passed to the constructor, and each first asserts it is not inside a suspending
 * transaction. The insert and update adapters own the SQL and parameter binding, while the query
 * path maps cursor columns to a WorksInfoEntity by column name.
 */
package app.works.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.draft.WorksInfoEntity;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksInfoDao {
    public final WorksInfoInsertAdapter insertAdapter;
    public final WorksInfoUpdateAdapter updateAdapter;
    public final AppDatabase_Impl database;

    public WorksInfoDao(AppDatabase_Impl appDatabase_impl) {
        database = appDatabase_impl;
        this.insertAdapter = new WorksInfoInsertAdapter(appDatabase_impl);
        new WorksInfoDeleteAdapter(appDatabase_impl);
        this.updateAdapter = new WorksInfoUpdateAdapter(appDatabase_impl);
        new WorksInfoDeleteByTaskIdStatement(appDatabase_impl);
    }

    /**
     * setTransactionSuccessful runs only if the adapter call returns normally, so endTransaction
     * commits on success and rolls back if the insert throws.
     */
    public final void insert(WorksInfoEntity worksInfoEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(worksInfoEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insert; the row changed is the one whose id equals the entity's
     * id.
     */
    public final void update(WorksInfoEntity worksInfoEntity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(worksInfoEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first matching row, or null when no row matches; a null argument binds SQL NULL,
     * and because taskId = NULL is never true in SQL, that call always returns null.
     */
    public final WorksInfoEntity findByTaskId(String string) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM works_info_table WHERE taskId = ?", 1);
        if (string == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, string);
        }
        database.assertNotSuspendingTransaction();
        WorksInfoEntity worksInfoEntity = null;
        // Column positions are looked up by name rather than assumed, and getColumnIndexOrThrow
        // throws if the result lacks a column, for example after a schema change.
        Cursor query = DBUtil.query(database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "taskId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "info");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "original");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "local");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "config");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "remark");
            // Only the first row is read, so if several rows share a taskId the rest are ignored.
            if (query.moveToFirst()) {
                worksInfoEntity = new WorksInfoEntity(query.getLong(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
            }
            return worksInfoEntity;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            query.close();
            acquire.release();
        }
    }
}
