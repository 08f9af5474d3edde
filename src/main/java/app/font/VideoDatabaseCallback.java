/*
 * Supplies Room's open helper with the schema lifecycle for a database of actor, setting and video
 * tables. The helper calls createAllTables on a fresh file, dropAllTables on a destructive
 * migration, onValidateSchema to check the schema, and onOpen once the connection is ready. The
 * create, destructive-migration and open hooks also pass the event on to the RoomDatabase.Callback
 * entries reached through the held VideoDatabase_Impl. Validation compares the columns declared
 * for each table with what SQLite reports, and it stops at the first table that differs.
 */
package app.font;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syvavan.clip.module.widget.textwatermark.VideoDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VideoDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The database whose registered callbacks these hooks notify and whose connection onOpen
     * attaches.
     */
    public final VideoDatabase_Impl database;

    public VideoDatabaseCallback(VideoDatabase_Impl database) {
        // Schema version 3. Room compares it with the version stored in the file to decide whether
        // a migration has to run.
        super(3);
        this.database = database;
    }

    /**
     * IF NOT EXISTS lets these statements run against a file that already holds some of the tables
     * without failing.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `actor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `displayId` TEXT, `uid` TEXT, `data` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uniqueId` TEXT NOT NULL, `name` TEXT NOT NULL, `displayId` TEXT, `uid` TEXT, `sourceType` INTEGER NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in a single row with id 42. On later opens it
        // compares this hash with the expected one, which catches a schema that changed without a
        // version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed4d7b11c270a4635ebdef20f7d62fce')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `actor`");
        db.execSQL("DROP TABLE IF EXISTS `setting`");
        db.execSQL("DROP TABLE IF EXISTS `video`");
        // Callbacks are notified only after all three tables are dropped, so a handler sees an
        // empty schema. The null check, the count and the elements come through separate accessors
        // on the database.
        if (VideoDatabase_Impl.getCallbacks2(this.database) != null) {
            int _size = VideoDatabase_Impl.getCallbacks3(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) VideoDatabase_Impl.getCallbacks5(this.database).get(_i)).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The create callbacks run after createAllTables has built the tables, so handlers can
        // seed rows.
        if (VideoDatabase_Impl.getCallbacks7(this.database) != null) {
            int _size = VideoDatabase_Impl.getCallbacks6(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) VideoDatabase_Impl.getCallbacks8(this.database).get(_i)).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is attached and the invalidation tracker is set up before any user
        // callback runs, so onOpen handlers can already query and observe tables.
        VideoDatabase_Impl.setDatabase(this.database, db);
        VideoDatabase_Impl.initInvalidationTracker(this.database, db);
        if (VideoDatabase_Impl.getCallbacks9(this.database) != null) {
            int _size = VideoDatabase_Impl.getCallbacks1(this.database).size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) VideoDatabase_Impl.getCallbacks4(this.database).get(_i)).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers so that migration statements run without them
        // firing.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives the name, the declared type, the not-null flag, the primary-key
        // position (1 for id, 0 for the others) and no default value.
        HashMap<String, TableInfo.Column> _columnsActor = new HashMap<>(5);
        _columnsActor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsActor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsActor.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
        _columnsActor.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsActor.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> _foreignKeysActor = new HashSet<>(0);
        Set<TableInfo.Index> _indicesActor = new HashSet<>(0);
        TableInfo _infoActor = new TableInfo("actor", _columnsActor, _foreignKeysActor, _indicesActor);
        // TableInfo.read reflects what SQLite reports for the table, and equals compares columns,
        // foreign keys and indices, so an extra, missing or retyped column fails the check.
        TableInfo _existingActor = TableInfo.read(db, "actor");
        if (!_infoActor.equals(_existingActor)) {
            // Returning here means setting and video are not checked. The message shows the
            // expected and the found layout so the mismatch can be diagnosed.
            return new RoomOpenHelper.ValidationResult(false, "actor(com.syvavan.clip.module.widget.textwatermark.ActorEntity).\n Expected:\n" + _infoActor + "\n Found:\n" + _existingActor);
        }
        // setting expects exactly the three columns that SettingInserter and SettingUpdater bind.
        HashMap<String, TableInfo.Column> _columnsSetting = new HashMap<>(3);
        _columnsSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSetting.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSetting.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        Set<TableInfo.ForeignKey> _foreignKeysSetting = new HashSet<>(0);
        Set<TableInfo.Index> _indicesSetting = new HashSet<>(0);
        TableInfo _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
        TableInfo _existingSetting = TableInfo.read(db, "setting");
        if (!_infoSetting.equals(_existingSetting)) {
            return new RoomOpenHelper.ValidationResult(false, "setting(com.syvavan.clip.module.widget.textwatermark.SettingEntity).\n Expected:\n" + _infoSetting + "\n Found:\n" + _existingSetting);
        }
        // video has nine columns, and displayId and uid are the only nullable ones.
        HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<>(9);
        _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideo.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", true, 0, null, 1));
        _columnsVideo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVideo.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
        _columnsVideo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsVideo.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsVideo.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsVideo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        Set<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<>(0);
        Set<TableInfo.Index> _indicesVideo = new HashSet<>(0);
        TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        TableInfo _existingVideo = TableInfo.read(db, "video");
        if (!_infoVideo.equals(_existingVideo)) {
            return new RoomOpenHelper.ValidationResult(false, "video(com.syvavan.clip.module.widget.textwatermark.VideoEntity).\n Expected:\n" + _infoVideo + "\n Found:\n" + _existingVideo);
        }
        // Reached only when all three tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
