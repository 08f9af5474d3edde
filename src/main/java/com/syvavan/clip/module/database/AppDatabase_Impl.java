/*
 * Room database implementation that builds the SQLite open helper, tracks seven tables for change
 * notification, empties them all in clearAllTables and lazily creates four DAO objects.
 * createOpenHelper passes a RoomOpenHelper wrapping AppDatabaseCallback(this) to the configured
 * factory. That callback reaches the protected callback list, the database field and the tracker
 * setup only through the public static accessors here. Each DAO getter uses volatile
 * double-checked locking on this instance, so it builds its DAO only while the backing field is
 * null.
 */
package com.syvavan.clip.module.database;

import app.database.schema.AppDatabaseCallback;
import app.works.db.CartoonDraftDao;
import app.works.db.ConfigEntityTypes;
import app.works.db.EntityTypes;
import app.works.db.SubtitleConfigDao;
import app.works.db.WorksAdapters;
import app.works.db.WorksInfoDao;
import app.font.AbstractDbBase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings(value={"unchecked"})
public final class AppDatabase_Impl extends AppDatabase {
    // Caches filled by the getters below; volatile so a thread reading a non-null value outside
    // the lock sees the fully built object. Note the pairing: worksInfoDao holds the WorksAdapters
    // from getThirdDao, and videoConfigDao holds the WorksInfoDao from worksInfoDao().
    public volatile CartoonDraftDao cartoonDraftDao;

    public volatile SubtitleConfigDao articleEditDraftDao;

    public volatile WorksAdapters worksInfoDao;

    public volatile WorksInfoDao videoConfigDao;

    // Accessors for AppDatabaseCallback, which lives in another package and cannot reach the protected members.
    public static List<? extends RoomDatabase.Callback> getCallbacksForDropCheck(AppDatabase_Impl impl) { return impl.mCallbacks; }
    // All nine accessors return the same mCallbacks list object, whatever their name.
    public static List<? extends RoomDatabase.Callback> getCallbacksForDropCount(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForDropItem(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateCheck(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateCount(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateItem(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenCheck(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenCount(AppDatabase_Impl impl) { return impl.mCallbacks; }
    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenItem(AppDatabase_Impl impl) { return impl.mCallbacks; }

    // Lets AppDatabaseCallback store the opened database in the protected mDatabase field.
    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) { impl.mDatabase = database; }

    // Forwards to internalInitInvalidationTracker, so the callback can start change tracking on
    // the opened database.
    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase database) { impl.internalInitInvalidationTracker(database); }

    @Override
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // RoomOpenHelper takes the schema identity hash and the legacy hash as its last two
        // arguments and checks them against the hash stored in the database when it opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this),
                "12fa736c7fbf4b5eaad8d9b976299a19", "d3a918f16c67a9042dc7cafac6df2aa5");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The helper comes from the factory in the configuration, so whoever built that
        // configuration chooses the underlying SQLite implementation.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty; only the seven named
        // tables are observed, the same seven that clearAllTables empties.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Record","Draft","CartoonDraftWrapper","SubtitleConfigEntity_table","VideoConfigEntity_table","works_info_table","articleeditdraft");
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes run in one transaction, so a failure part way through rolls back
            // every delete instead of leaving some tables emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Record`");
            _db.execSQL("DELETE FROM `Draft`");
            _db.execSQL("DELETE FROM `CartoonDraftWrapper`");
            _db.execSQL("DELETE FROM `SubtitleConfigEntity_table`");
            _db.execSQL("DELETE FROM `VideoConfigEntity_table`");
            _db.execSQL("DELETE FROM `works_info_table`");
            _db.execSQL("DELETE FROM `articleeditdraft`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws; if setTransactionSuccessful was not reached, ending
            // the transaction rolls it back.
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main database file before VACUUM
            // rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped when the caller
            // already holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every listed class maps to an empty list, meaning none of them needs a type converter
        // instance supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ConfigEntityTypes.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntityTypes.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CartoonDraftDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AbstractDbBase.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SubtitleConfigDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(WorksAdapters.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(WorksInfoDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto-migrations, so schema upgrades depend only on
        // migrations passed to the builder, if any.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns a fixed-size empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final WorksAdapters getThirdDao() {
        // The unlocked read serves every call once the field is set; the second null check inside
        // the lock stops two racing first calls from each building a WorksAdapters.
        if (this.worksInfoDao != null) {
            return this.worksInfoDao;
        } else {
            // All four getters lock on this same database object, so first calls to different DAOs
            // also wait on one another.
            synchronized(this) {
                if(this.worksInfoDao == null) {
                    this.worksInfoDao = new WorksAdapters(this);
                }
                return this.worksInfoDao;
            }
        }
    }

    @Override
    public final WorksInfoDao worksInfoDao() {
        // Same lazy pattern, caching the WorksInfoDao in the field named videoConfigDao.
        if (this.videoConfigDao != null) {
            return this.videoConfigDao;
        } else {
            synchronized(this) {
                if(this.videoConfigDao == null) {
                    this.videoConfigDao = new WorksInfoDao(this);
                }
                return this.videoConfigDao;
            }
        }
    }

    @Override
    public final CartoonDraftDao getFirstDao() {
        // Same lazy pattern, caching the CartoonDraftDao in cartoonDraftDao.
        if (this.cartoonDraftDao != null) {
            return this.cartoonDraftDao;
        } else {
            synchronized(this) {
                if(this.cartoonDraftDao == null) {
                    this.cartoonDraftDao = new CartoonDraftDao(this);
                }
                return this.cartoonDraftDao;
            }
        }
    }

    @Override
    public final SubtitleConfigDao getSecondDao() {
        // Same lazy pattern, caching the SubtitleConfigDao in the field named articleEditDraftDao.
        if (this.articleEditDraftDao != null) {
            return this.articleEditDraftDao;
        } else {
            synchronized(this) {
                if(this.articleEditDraftDao == null) {
                    this.articleEditDraftDao = new SubtitleConfigDao(this);
                }
                return this.articleEditDraftDao;
            }
        }
    }
}
