package app.works.db;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class CartoonDraftDao {
    public final CartoonDraftDeleteAdapter deletionAdapter;
    public final AppDatabase_Impl db;
    public final CartoonDraftInsertAdapter insertionAdapter;
    public final CartoonDraftUpdateAdapter updateAdapter;

    /**
     * Every adapter is built on the same database instance stored in db, so all statements here
     * target one database.
     */
    public CartoonDraftDao(AppDatabase_Impl appDatabase_Impl) {
        this.db = appDatabase_Impl;
        this.insertionAdapter = new CartoonDraftInsertAdapter(appDatabase_Impl);
        this.deletionAdapter = new CartoonDraftDeleteAdapter(appDatabase_Impl);
        this.updateAdapter = new CartoonDraftUpdateAdapter(appDatabase_Impl);
        new CartoonDraftDeleteQuery(appDatabase_Impl);
    }
}
