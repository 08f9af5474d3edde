/*
 * Maps a CartoonDraftWrapper into a new row of the CartoonDraftWrapper table. The base insertion
 * adapter takes its SQL from createQuery and calls bind once per entity. The nine bind indexes
 * must therefore stay in the same order as the column list in the query: title, type, draft,
 * createdAt, updatedAt, extInfo, taskId, displayId, id.
 */
package app.works.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.CartoonDraftWrapper;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftInsertAdapter extends EntityInsertionAdapter {
    public CartoonDraftInsertAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        CartoonDraftWrapper cartoonDraftWrapper = (CartoonDraftWrapper) entity;
        String title = cartoonDraftWrapper.title;
        // Nullable text fields bind SQL NULL instead of a string, so a missing title is stored as
        // NULL. The same pattern applies to draft, extInfo, taskId and displayId.
        if (title == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, title);
        }
        // type, createdAt and updatedAt are bound with bindLong and have no null branch.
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
        // The id goes last. The query wraps it in nullif(?, 0), so an unset id of 0 is inserted as
        // NULL, which leaves key assignment to the table, while a nonzero id such as 42 is
        // inserted as given.
        supportSQLiteStatement.bindLong(9, cartoonDraftWrapper.id);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a conflicting row, such as a duplicate nonzero id, fail this statement
        // and undo its changes rather than replacing the existing draft.
        return "INSERT OR ABORT INTO `CartoonDraftWrapper` (`title`,`type`,`draft`,`createdAt`,`updatedAt`,`extInfo`,`taskId`,`displayId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
