package app.works.db;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksAdapters {
    public final AppDatabase_Impl database;
    public final VideoConfigInsertAdapter insertAdapter;
    public final VideoConfigUpdateAdapter deleteAdapter;

    /**
     * Both adapters are created once here and share the given database.
     */
    public WorksAdapters(AppDatabase_Impl database) {
        this.database = database;
        insertAdapter = new VideoConfigInsertAdapter(database);
        deleteAdapter = new VideoConfigUpdateAdapter(database);
    }
}
