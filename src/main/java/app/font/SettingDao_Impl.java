/*
 * Implements SettingDao on Room: it inserts, deletes and updates SettingEntity rows and looks up
 * one row by name. Each write wraps its adapter call in a transaction, so all entities passed in
 * one call are written together or not at all. Both lookups run the same name query and build the
 * entity by hand from the cursor.
 */
package app.font;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase_Impl;

/**
 * SettingDao over video.db's setting table; each write runs in its own transaction.
 */
public final class SettingDao_Impl implements SettingDao {
    public final VideoDatabase_Impl database;
    /**
     * Each adapter is bound to the same database at construction, so all writes share its
     * connection and transactions.
     */
    public final SettingInserter insertionAdapter;
    public final SettingDeleter deletionAdapter;
    public final SettingUpdater updateAdapter;

    public SettingDao_Impl(VideoDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new SettingInserter(database);
        this.deletionAdapter = new SettingDeleter(database);
        this.updateAdapter = new SettingUpdater(database);
    }

    @Override
    public void insert(SettingEntity... projectReaders) {
        // Room's guard against running this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(projectReaders);
            // If the adapter throws, this step is skipped and endTransaction rolls the whole batch
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(SettingEntity... projectReaders) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(projectReaders);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(SettingEntity... projectReaders) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(projectReaders);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public SettingEntity querySettingByName(String txt1) {
        return queryByName(txt1);
    }

    @Override
    public SettingEntity queryLocalMusicSetting(String name) {
        return queryByName(name);
    }

    /**
     * Both queries share the SQL "select * from setting where name = ?"; the first row or null.
     */
    private SettingEntity queryByName(String name) {
        // The pooled query takes one bound argument and is returned to the pool in the finally
        // block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from setting where name = ?", 1);
        query.bindString(1, name);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // A missing column throws instead of reading from a wrong index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            SettingEntity setting = null;
            // Rows after the first are never read, so duplicate names are not reported.
            if (cursor.moveToFirst()) {
                setting = new SettingEntity();
                setting.id = cursor.getInt(idIndex);
                setting.name = cursor.getString(nameIndex);
                setting.value = cursor.getString(valueIndex);
            }
            return setting;
        } finally {
            // The cursor and the pooled query are freed even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }
}
