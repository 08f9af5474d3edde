/*
 * Groups one database instance with a video config insertion adapter and a deletion-or-update
 * adapter, both built on that same database.
 */
package app.works.db;

import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class WorksAdapters {
    public final AppDatabase_Impl database;
    public final VideoConfigInsertAdapter insertionAdapter;
    public final VideoConfigUpdateAdapter deletionOrUpdateAdapter;

    public WorksAdapters(AppDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new VideoConfigInsertAdapter(database);
        deletionOrUpdateAdapter = new VideoConfigUpdateAdapter(database);
    }
}
