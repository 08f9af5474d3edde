/*
 * Gives access to SubtitleConfigEntity_table through one database: an insert adapter, an update
 * adapter, and a lookup that reads one subtitle configuration by work id. The lookup takes a
 * pooled query, binds the id, runs it on the calling thread and maps the first matching row to an
 * entity. It releases the cursor and the query whether or not mapping succeeds.
 */
package app.works.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.draft.SubtitleConfigEntity;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class SubtitleConfigDao {
    public final AppDatabase_Impl database;
    public final SubtitleConfigInsertAdapter insertionAdapter;
    public final SubtitleConfigUpdateAdapter deletionOrUpdateAdapter;

    public SubtitleConfigDao(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new SubtitleConfigInsertAdapter(appDatabase_Impl);
        this.deletionOrUpdateAdapter = new SubtitleConfigUpdateAdapter(appDatabase_Impl);
    }

    public final SubtitleConfigEntity findByWorkId(String workId) {
        SubtitleConfigEntity subtitleConfigEntity;
        // acquire takes a query object from Room's shared pool, sized for one argument. It must be
        // released afterwards, which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SubtitleConfigEntity_table where workId=? ", 1);
        // A null workId binds NULL. Because NULL never compares equal under =, the query then
        // finds no row and the method returns null.
        if (workId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workId);
        }
        // Fails fast if the caller is inside a suspending transaction, where this blocking access
        // is not allowed.
        this.database.assertNotSuspendingTransaction();
        AppDatabase_Impl appDatabase_Impl = this.database;
        String head = null;
        Cursor query = DBUtil.query(appDatabase_Impl, acquire, false, null);
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column throws instead of reading the wrong data.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "workId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subtitle");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "head");
            // Only the first row is used: if several rows share the workId, the rest are ignored,
            // and an empty result yields null.
            if (query.moveToFirst()) {
                // Each column is checked for NULL before reading, so a NULL id becomes a null
                // Integer rather than 0.
                Integer valueOf = query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow));
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                if (!query.isNull(columnIndexOrThrow4)) {
                    head = query.getString(columnIndexOrThrow4);
                }
                subtitleConfigEntity = new SubtitleConfigEntity(valueOf, string, string2, head);
            } else {
                subtitleConfigEntity = null;
            }
            return subtitleConfigEntity;
        } finally {
            // Closing the cursor and then releasing the query returns both resources even when
            // mapping throws.
            query.close();
            acquire.release();
        }
    }
}
