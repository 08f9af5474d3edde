/*
 * Room database implementation for the actor, setting and video tables. createOpenHelper builds a
 * RoomOpenHelper whose delegate is VideoDatabaseCallback, which reaches this class's protected
 * state through the public static accessors below. createInvalidationTracker watches the same
 * three tables, and clearAllTables empties them in one transaction. videoDao lazily builds a
 * single shared SettingDao_Impl. The static setDatabase and initInvalidationTracker let code
 * outside the package set the connection and start change tracking.
 */
package com.syvavan.clip.module.widget.textwatermark;

import app.font.AbstractVideoBase;
import app.font.SettingDao;
import app.font.SettingDao_Impl;
import app.font.AbstractSettingBase;
import app.font.VideoDatabaseCallback;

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

/**
 * 对象实现
 */
public final class VideoDatabase_Impl extends VideoDatabase {
  /**
   * Volatile so the unlocked null check in videoDao sees a fully constructed instance published by
   * another thread.
   */
  public volatile SettingDao dao;

  // Accessors for VideoDatabaseCallback, which lives in another package and cannot reach the protected members.
  public static List<? extends RoomDatabase.Callback> getCallbacks1(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Returns the same mCallbacks list as getCallbacks1, as does every numbered variant.
   */
  public static List<? extends RoomDatabase.Callback> getCallbacks2(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks3(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks4(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks5(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks6(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks7(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks8(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List<? extends RoomDatabase.Callback> getCallbacks9(VideoDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Create and open events go to VideoDatabaseCallback, and the two strings fill
    // RoomOpenHelper's identity and legacy hash parameters.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new VideoDatabaseCallback(this), "ed4d7b11c270a4635ebdef20f7d62fce", "15181a002e9f3f1c18dd6063ef7f0a2d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration picks the concrete SQLite helper, named by
    // configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so the tracker observes only these three table
    // names, which must match the schema's tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actor","setting","video");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together, or none does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `actor`");
      _db.execSQL("DELETE FROM `setting`");
      _db.execSQL("DELETE FROM `video`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM sit in finally, so they run even when a delete fails. VACUUM is
      // skipped while an outer transaction is still open because SQLite rejects it inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each entity and DAO class is mapped to an empty list because none requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AbstractSettingBase.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SettingDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AbstractVideoBase.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty set, with no auto-migration specs and no auto-migrations.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  public static void setDatabase(VideoDatabase_Impl impl, SupportSQLiteDatabase database) {
    // Sets the protected mDatabase from outside the package.
    impl.mDatabase = database;
  }

  public static void initInvalidationTracker(VideoDatabase_Impl impl, SupportSQLiteDatabase database) {
    // Exposes the protected internalInitInvalidationTracker to callers outside the package.
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public final SettingDao videoDao() {
    // Double-checked locking: the lock-free fast path is followed by a recheck under the lock, so
    // concurrent first callers share one SettingDao_Impl.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new SettingDao_Impl(this);
        }
        return dao;
      }
    }
  }
}
