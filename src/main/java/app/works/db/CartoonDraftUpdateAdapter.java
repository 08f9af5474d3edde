/*
 * Writes every column of a CartoonDraftWrapper back to its existing row, finding the row by id.
 * bind fills ten placeholders: the nine SET values in the order the query lists them, then the id
 * once more for the WHERE clause. Changing the SET list requires shifting these indexes to match.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.CartoonDraftWrapper;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CartoonDraftUpdateAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        CartoonDraftWrapper cartoonDraftWrapper = (CartoonDraftWrapper) entity;
        // A null text field binds NULL, which clears that column in the stored row rather than
        // leaving its old value.
        String title = cartoonDraftWrapper.title;
        if (title == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, title);
        }
        supportSQLiteStatement.bindLong(2, cartoonDraftWrapper.type);
        String draft = cartoonDraftWrapper.draft;
        if (draft == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, draft);
        }
        supportSQLiteStatement.bindLong(4, cartoonDraftWrapper.createdAt);
        supportSQLiteStatement.bindLong(5, cartoonDraftWrapper.updatedAt);
        String extInfo = cartoonDraftWrapper.extInfo;
        if (extInfo == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, extInfo);
        }
        String taskId = cartoonDraftWrapper.taskId;
        if (taskId == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, taskId);
        }
        String displayId = cartoonDraftWrapper.displayId;
        if (displayId == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, displayId);
        }
        // The id is bound twice. Index 9 rewrites the id column with its own value and index 10
        // selects the row, so the key does not change. An entity whose id has no row updates
        // nothing.
        supportSQLiteStatement.bindLong(9, cartoonDraftWrapper.id);
        supportSQLiteStatement.bindLong(10, cartoonDraftWrapper.id);
    }

    @Override
    public final String createQuery() {
        // OR ABORT fails the statement on a constraint conflict instead of replacing or skipping
        // the row.
        return "UPDATE OR ABORT `CartoonDraftWrapper` SET `title` = ?,`type` = ?,`draft` = ?,`createdAt` = ?,`updatedAt` = ?,`extInfo` = ?,`taskId` = ?,`displayId` = ?,`id` = ? WHERE `id` = ?";
    }
}
