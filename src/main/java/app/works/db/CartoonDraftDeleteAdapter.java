/*
 * Deletes a CartoonDraftWrapper row, matching it only by its primary key.
 */
package app.works.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.CartoonDraftWrapper;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public CartoonDraftDeleteAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        // Only the id is bound, to the single placeholder, so the other fields of the entity do
        // not affect which row is deleted.
        supportSQLiteStatement.bindLong(1, (long) ((CartoonDraftWrapper) entity).id);
    }

    @Override
    public final String createQuery() {
        // The base adapter binds and runs this statement once for each entity it is given.
        return "DELETE FROM `CartoonDraftWrapper` WHERE `id` = ?";
    }
}
