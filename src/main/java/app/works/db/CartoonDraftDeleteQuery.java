/*
 * Holds a reusable delete statement that removes a draft only when both its id and its displayId
 * match the two bound arguments.
 */
package app.works.db;

import androidx.room.SharedSQLiteStatement;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftDeleteQuery extends SharedSQLiteStatement {
    public CartoonDraftDeleteQuery(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE " + " FROM cartoondraftwrapper where id=? AND displayId=?";
    }
}
