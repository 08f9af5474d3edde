/*
 * Wires one database instance into the insert, delete and update adapters for CartoonDraftWrapper
 * rows. Each adapter is kept in a final field, so callers reuse one prepared statement per
 * operation instead of building SQL each time.
 */
package app.works.db;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftDao {
    public final CartoonDraftDeleteAdapter __deleteAdapterOfCartoonDraftWrapper;
    public final AppDatabase_Impl __db;
    public final CartoonDraftInsertAdapter __insertAdapterOfCartoonDraftWrapper;
    public final CartoonDraftUpdateAdapter __updateAdapterOfCartoonDraftWrapper;

    /**
     * Builds every adapter eagerly from the same database, so the DAO is ready to use as soon as
     * it is constructed.
     */
    public CartoonDraftDao(AppDatabase_Impl appDatabase_Impl) {
        this.__db = appDatabase_Impl;
        this.__insertAdapterOfCartoonDraftWrapper = new CartoonDraftInsertAdapter(appDatabase_Impl);
        this.__deleteAdapterOfCartoonDraftWrapper = new CartoonDraftDeleteAdapter(appDatabase_Impl);
        this.__updateAdapterOfCartoonDraftWrapper = new CartoonDraftUpdateAdapter(appDatabase_Impl);
        new CartoonDraftDeleteQuery(appDatabase_Impl);
    }
}
