/*
 * Stores and looks up CartoonDraftWrapper rows through one lazily created, process-wide Room
 * AppDatabase. Writes go through the DAO's generated insert and delete adapters, each wrapped in
 * its own transaction. Lookups bind a RoomSQLiteQuery, read only the first matching row into a new
 * CartoonDraftWrapper, and return null when no row matches. The title lookup also reads a
 * SessionGuard field first, so that class is initialized before any query runs.
 */
package app.database.schema;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.syvavan.clip.module.NvModuleManager;
import com.syvavan.clip.module.database.AppDatabase;
import com.syvavan.clip.module.database.AppDatabase_Impl;

import app.draft.CartoonDraftWrapper;
import app.works.db.CartoonDraftDao;

public final class DraftRepository {
    /**
     * Volatile so another thread never sees a reference to a partly built repository under
     * double-checked locking.
     */
    public static volatile DraftRepository instance;
    /**
     * Built once in the constructor and shared by every method; each method takes the DAO from it
     * again.
     */
    public final AppDatabase database;

    public DraftRepository() {
        // Build the Room database with its migrations
        Migration7To8 migration_6_7 = new Migration7To8();
        Migration8To9 migration_7_8 = new Migration8To9();
        Migration9To10 migration = new Migration9To10();
        Application applicationContext = NvModuleManager.INSTANCE.getApplicationContext();
        // Migrations are matched by their declared versions, not by list order. When no path
        // covers a version gap, fallbackToDestructiveMigration drops and recreates the tables, so
        // the stored drafts are lost.
        database = Room.databaseBuilder(applicationContext, AppDatabase.class, "fuyaovideo_v3")
                .addMigrations(migration_6_7, migration_7_8, migration)
                .fallbackToDestructiveMigration()
                .build();
    }

    public static DraftRepository getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from both building a database.
        if (instance == null) {
            // 双重检验锁，确保只有一个实例被创建
            synchronized (DraftRepository.class) {
                if (instance == null) {
                    instance = new DraftRepository();
                }
            }
        }
        return instance;
    }

    public final long insertDraft(CartoonDraftWrapper draft) {
        CartoonDraftDao firstDao = database.getFirstDao();
        // Room check that fails when a coroutine-based transaction is open on this thread, because
        // this blocking call could otherwise deadlock it.
        firstDao.__db.assertNotSuspendingTransaction();
        firstDao.__db.beginTransaction();
        long insertedId;
        try {
            // Returns the row id of the inserted row, which the caller receives as the method
            // result.
            insertedId = firstDao.__insertAdapterOfCartoonDraftWrapper.insertAndReturnId(draft);
            // Must come before endTransaction; without it, ending the transaction rolls the insert
            // back.
            firstDao.__db.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction closes even if the insert throws; the exception then
            // propagates and nothing is returned.
            firstDao.__db.endTransaction();
        }
        return insertedId;
    }

    public final void deleteDraft(CartoonDraftWrapper draft) {
        CartoonDraftDao firstDao = database.getFirstDao();
        firstDao.__db.assertNotSuspendingTransaction();
        firstDao.__db.beginTransaction();
        try {
            // Runs inside the same begin, mark-successful, end pattern as insertDraft, so a
            // failure here rolls back.
            firstDao.__deleteAdapterOfCartoonDraftWrapper.handle(draft);
            firstDao.__db.setTransactionSuccessful();
        } finally {
            firstDao.__db.endTransaction();
        }
    }

    public final CartoonDraftWrapper getDraftByTitle(String title) {
        CartoonDraftDao firstDao = database.getFirstDao();
        // Reading the field makes sure SessionGuard's static checks have run
        int defaultIndex = SessionGuard.DEFAULT_INDEX;
        // The count of 2 is the number of placeholders. The second placeholder gets a fixed string
        // below, not a caller value.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cartoondraftwrapper where title=? AND displayId=?",
                2);
        // A null title binds SQL NULL, and title=NULL is never true, so a null title always yields
        // null.
        if (title == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, title);
        }
        query.bindString(2, "");
        firstDao.__db.assertNotSuspendingTransaction();
        AppDatabase_Impl db = firstDao.__db;
        CartoonDraftWrapper draft = null;
        // Passing false means the cursor is not copied into memory. Null means no cancellation
        // signal.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Column indices are resolved once by name; a missing column throws before any row is
            // read.
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extInfo");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int displayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first row is mapped. If several drafts match, the rest are ignored, and an
            // empty result leaves draft null.
            if (cursor.moveToFirst()) {
                String draftTitle = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int type = cursor.getInt(typeIndex);
                String draftContent = cursor.isNull(draftIndex) ? null : cursor.getString(draftIndex);
                long createdAt = cursor.getLong(createdAtIndex);
                long updatedAt = cursor.getLong(updatedAtIndex);
                String extInfo = cursor.isNull(extInfoIndex) ? null : cursor.getString(extInfoIndex);
                String taskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                String displayId = cursor.isNull(displayIdIndex) ? null : cursor.getString(displayIdIndex);
                draft = new CartoonDraftWrapper(draftTitle, type, draftContent, createdAt, updatedAt, extInfo, taskId,
                        displayId);
                // The id is not a constructor argument, so it is set on the object after
                // construction.
                draft.id = cursor.getLong(idIndex);
            }
        } finally {
            // The cursor is closed and the query released back to Room's pool, even when mapping
            // throws; the query must not be used after release.
            cursor.close();
            query.release();
        }
        return draft;
    }

    /**
     * Uses the same mapping as getDraftByTitle but filters on taskId alone and does not touch
     * SessionGuard. A null taskId never matches.
     */
    public final CartoonDraftWrapper getDraftByTaskId(String taskId) {
        CartoonDraftDao firstDao = database.getFirstDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cartoondraftwrapper where taskId=?", 1);
        if (taskId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, taskId);
        }
        firstDao.__db.assertNotSuspendingTransaction();
        AppDatabase_Impl db = firstDao.__db;
        CartoonDraftWrapper draft = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int extInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extInfo");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            int displayIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            if (cursor.moveToFirst()) {
                String draftTitle = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int type = cursor.getInt(typeIndex);
                String draftContent = cursor.isNull(draftIndex) ? null : cursor.getString(draftIndex);
                long createdAt = cursor.getLong(createdAtIndex);
                long updatedAt = cursor.getLong(updatedAtIndex);
                String extInfo = cursor.isNull(extInfoIndex) ? null : cursor.getString(extInfoIndex);
                String draftTaskId = cursor.isNull(taskIdIndex) ? null : cursor.getString(taskIdIndex);
                String displayId = cursor.isNull(displayIdIndex) ? null : cursor.getString(displayIdIndex);
                draft = new CartoonDraftWrapper(draftTitle, type, draftContent, createdAt, updatedAt, extInfo,
                        draftTaskId, displayId);
                draft.id = cursor.getLong(idIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return draft;
    }

}
