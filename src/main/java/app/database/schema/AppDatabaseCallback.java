/*
 * Builds, tears down and checks the version 10 schema of seven app tables for Room's open helper.
 * For a new file Room calls createAllTables and then onCreate. When migrating it calls
 * onPreMigrate first and onValidateSchema afterwards, and onValidateSchema compares the live
 * tables with the expected shape so a faulty migration is reported instead of used. onOpen runs
 * when the database is opened. The AppDatabase_Impl given to the constructor is the shared state:
 * it supplies the callback lists notified on create, open and destructive migration, and it
 * receives the opened database.
 */
package app.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syvavan.clip.module.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabaseCallback extends RoomOpenHelper.Delegate {

    /**
     * The database whose callback lists and setters the lifecycle methods below use; it is set
     * once in the constructor and never replaced.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseCallback(AppDatabase_Impl product) {
        // The schema version this delegate describes; the migration classes end at 10, so an older
        // file is brought to this shape before validation.
        super(10);
        database = product;
    }

    /**
     * Runs for a brand-new file. IF NOT EXISTS means a table that is already present is left alone
     * instead of causing a failure. Each definition here must agree with the expectations in
     * onValidateSchema, because migrated databases are judged against those.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // uid is the only key column, declared last; TableInfo compares columns by name, so their
        // position in the statement does not matter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`displayId` TEXT, `keyword` TEXT, `sourceType` INTEGER, `createdAt` INTEGER NOT NULL, `articleId` TEXT, `srtUrl` TEXT, `musicUrl` TEXT, `fontUrl` TEXT, `bgmUrl` TEXT, `videoIds` TEXT, `outputPath` TEXT, `extraInfo` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Draft` (`displayId` TEXT, `title` TEXT NOT NULL, `articleDraft` TEXT, `createdAt` INTEGER NOT NULL, `extInfo` TEXT, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CartoonDraftWrapper` (`title` TEXT, `type` INTEGER NOT NULL, `draft` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `extInfo` TEXT, `taskId` TEXT, `displayId` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unlike most tables, id here lacks NOT NULL, which is why onValidateSchema expects
        // notNull false for it; VideoConfigEntity_table is the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SubtitleConfigEntity_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `workId` TEXT, `subtitle` TEXT, `head` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoConfigEntity_table` (`workId` TEXT, `blurConfig` TEXT, `backgroundConfig` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `works_info_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` TEXT NOT NULL, `info` TEXT, `original` TEXT, `local` TEXT, `config` TEXT, `remark` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `articleeditdraft` (`title` TEXT, `content` TEXT, `contentUrl` TEXT, `serverId` TEXT, `abstractStr` TEXT, `tagName` TEXT, `desc` TEXT, `platform` TEXT, `link` TEXT, `keyword` TEXT, `type` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `extInfo` TEXT, `displayId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table holds a single row keyed by id 42, and INSERT OR REPLACE
        // overwrites it. On later opens Room compares the stored hash to detect a schema change
        // made without a version bump, so change the hash only together with the table
        // definitions.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12fa736c7fbf4b5eaad8d9b976299a19')");
    }

    /**
     * Used for destructive migration. It removes the seven app tables but not room_master_table,
     * so all user data is lost before the tables are rebuilt. IF EXISTS keeps it from failing on a
     * partly built file.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Record`");
        db.execSQL("DROP TABLE IF EXISTS `Draft`");
        db.execSQL("DROP TABLE IF EXISTS `CartoonDraftWrapper`");
        db.execSQL("DROP TABLE IF EXISTS `SubtitleConfigEntity_table`");
        db.execSQL("DROP TABLE IF EXISTS `VideoConfigEntity_table`");
        db.execSQL("DROP TABLE IF EXISTS `works_info_table`");
        db.execSQL("DROP TABLE IF EXISTS `articleeditdraft`");
        // Callbacks are told only after all drops have finished, in list order from index 0 to
        // size minus 1; when the check accessor returns null, no callback is notified.
        if (AppDatabase_Impl.getCallbacksForDropCheck(database) != null) {
            int pos = AppDatabase_Impl.getCallbacksForDropCount(database).size();
            for (int i = 0; i < pos; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForDropItem(database).get(i)).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Runs after createAllTables on a new file, so each registered callback sees the empty tables;
     * without a callback list nothing happens.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.getCallbacksForCreateCheck(database) != null) {
            int pos = AppDatabase_Impl.getCallbacksForCreateCount(database).size();
            for (int i = 0; i < pos; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForCreateItem(database).get(i)).onCreate(db);
            }
        }
    }

    /**
     * Order matters here: the database reference and invalidation tracker are set on
     * AppDatabase_Impl before any user onOpen callback runs. That way callbacks that query or
     * observe tables find them ready.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.setDatabase(database, db);
        AppDatabase_Impl.initInvalidationTracker(database, db);
        if (AppDatabase_Impl.getCallbacksForOpenCheck(database) != null) {
            int pos = AppDatabase_Impl.getCallbacksForOpenCount(database).size();
            for (int i = 0; i < pos; i++) {
                ((RoomDatabase.Callback) AppDatabase_Impl.getCallbacksForOpenItem(database).get(i)).onOpen(db);
            }
        }
    }

    /**
     * Drops Room's FTS sync triggers before migration statements run; none of the tables created
     * here is an FTS table, so there are none of these triggers to find.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Nothing to do after migration; the check of the result happens in onValidateSchema.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Checks tables in a fixed order and returns at the first mismatch, so the message names only
     * one table even if several differ. Columns are keyed by name in a HashMap, so a table with
     * the same columns in another order still matches; works_info_table as rebuilt by
     * Migration9To10 is one such case.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity equals the column count, 13; it only presizes the map and has no
        // effect on the comparison.
        HashMap<String, TableInfo.Column> columnsRecord = new HashMap<>(13);

        // The arguments are name, declared type, notNull, primary-key position and default value.
        // For example, displayId is nullable TEXT, not part of the key (0), with no default
        // expected (null).
        columnsRecord.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
        columnsRecord.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
        columnsRecord.put("sourceType", new TableInfo.Column("sourceType", "INTEGER", false, 0, null, 1));
        columnsRecord.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        columnsRecord.put("articleId", new TableInfo.Column("articleId", "TEXT", false, 0, null, 1));
        columnsRecord.put("srtUrl", new TableInfo.Column("srtUrl", "TEXT", false, 0, null, 1));
        columnsRecord.put("musicUrl", new TableInfo.Column("musicUrl", "TEXT", false, 0, null, 1));
        columnsRecord.put("fontUrl", new TableInfo.Column("fontUrl", "TEXT", false, 0, null, 1));
        columnsRecord.put("bgmUrl", new TableInfo.Column("bgmUrl", "TEXT", false, 0, null, 1));
        columnsRecord.put("videoIds", new TableInfo.Column("videoIds", "TEXT", false, 0, null, 1));
        columnsRecord.put("outputPath", new TableInfo.Column("outputPath", "TEXT", false, 0, null, 1));
        columnsRecord.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0, null, 1));
        // Position 1 marks uid as the first and only primary-key column, and notNull true matches
        // NOT NULL in its CREATE statement.
        columnsRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));

        // The empty sets mean no foreign keys or indices are expected, so the live table must have
        // none for the two to be equal.
        TableInfo record = new TableInfo("Record", columnsRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the live definition of the table from the opened database so it can be compared
        // with the expected one.
        TableInfo checkRecord = TableInfo.read(db, "Record");

        // The message carries both the expected and found definitions, so a reader can spot which
        // column, type or nullability differs.
        if (!record.equals(checkRecord)) {
            return new RoomOpenHelper.ValidationResult(false, "Record(com.syvavan.clip.module.database.entity.Record).\n Expected:\n" + record + "\n Found:\n" + checkRecord);
        }

        HashMap<String, TableInfo.Column> columnsDraft = new HashMap<>(7);
        columnsDraft.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
        // title is required in Draft, unlike the nullable title in CartoonDraftWrapper and
        // articleeditdraft.
        columnsDraft.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        columnsDraft.put("articleDraft", new TableInfo.Column("articleDraft", "TEXT", false, 0, null, 1));
        columnsDraft.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        columnsDraft.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, 1));
        columnsDraft.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        columnsDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        TableInfo draft = new TableInfo("Draft", columnsDraft, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkDraft = TableInfo.read(db, "Draft");

        if (!draft.equals(checkDraft)) {
            return new RoomOpenHelper.ValidationResult(false, "Draft(com.syvavan.clip.module.database.entity.Draft).\n Expected:\n" + draft + "\n Found:\n" + checkDraft);
        }

        HashMap<String, TableInfo.Column> columnsCartoonDraft = new HashMap<>(9);
        columnsCartoonDraft.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        columnsCartoonDraft.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        columnsCartoonDraft.put("draft", new TableInfo.Column("draft", "TEXT", false, 0, null, 1));
        columnsCartoonDraft.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        columnsCartoonDraft.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        columnsCartoonDraft.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, 1));
        columnsCartoonDraft.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
        // displayId is required here, whereas every other table that has it allows NULL.
        columnsCartoonDraft.put("displayId", new TableInfo.Column("displayId", "TEXT", true, 0, null, 1));
        columnsCartoonDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        TableInfo cartoonDraftWrapper = new TableInfo("CartoonDraftWrapper", columnsCartoonDraft, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkCartoonDraftWrapper = TableInfo.read(db, "CartoonDraftWrapper");

        if (!cartoonDraftWrapper.equals(checkCartoonDraftWrapper)) {
            return new RoomOpenHelper.ValidationResult(false, "CartoonDraftWrapper(com.syvavan.clip.module.database.entity.CartoonDraftWrapper).\n Expected:\n" + cartoonDraftWrapper + "\n Found:\n" + checkCartoonDraftWrapper);
        }

        HashMap<String, TableInfo.Column> columnsSubtitleConfigEntity = new HashMap<>(4);
        // id is expected nullable because this table's CREATE omits NOT NULL. workId, which
        // Migration8To9 added by ALTER, is plain nullable TEXT as expected.
        columnsSubtitleConfigEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        columnsSubtitleConfigEntity.put("workId", new TableInfo.Column("workId", "TEXT", false, 0, null, 1));
        columnsSubtitleConfigEntity.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        columnsSubtitleConfigEntity.put("head", new TableInfo.Column("head", "TEXT", false, 0, null, 1));

        TableInfo subtitleConfigEntityTable = new TableInfo("SubtitleConfigEntity_table", columnsSubtitleConfigEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkSubtitleConfigEntityTable = TableInfo.read(db, "SubtitleConfigEntity_table");

        if (!subtitleConfigEntityTable.equals(checkSubtitleConfigEntityTable)) {
            return new RoomOpenHelper.ValidationResult(false, "SubtitleConfigEntity_table(com.syvavan.clip.module.database.entity.SubtitleConfigEntity).\n Expected:\n" + subtitleConfigEntityTable + "\n Found:\n" + checkSubtitleConfigEntityTable);
        }

        HashMap<String, TableInfo.Column> columnsVideoConfigEntity = new HashMap<>(4);
        columnsVideoConfigEntity.put("workId", new TableInfo.Column("workId", "TEXT", false, 0, null, 1));
        columnsVideoConfigEntity.put("blurConfig", new TableInfo.Column("blurConfig", "TEXT", false, 0, null, 1));
        columnsVideoConfigEntity.put("backgroundConfig", new TableInfo.Column("backgroundConfig", "TEXT", false, 0, null, 1));
        // The nullable id matches both createAllTables and the table that Migration7To8 creates.
        columnsVideoConfigEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));

        TableInfo videoConfigEntityTable = new TableInfo("VideoConfigEntity_table", columnsVideoConfigEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkVideoConfigEntityTable = TableInfo.read(db, "VideoConfigEntity_table");

        if (!videoConfigEntityTable.equals(checkVideoConfigEntityTable)) {
            return new RoomOpenHelper.ValidationResult(false, "VideoConfigEntity_table(com.syvavan.clip.module.database.entity.VideoConfigEntity).\n Expected:\n" + videoConfigEntityTable + "\n Found:\n" + checkVideoConfigEntityTable);
        }

        HashMap<String, TableInfo.Column> columnsWorksInfoEntity = new HashMap<>(7);
        columnsWorksInfoEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // taskId must be NOT NULL, matching both createAllTables and the table rebuilt by
        // Migration9To10.
        columnsWorksInfoEntity.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 0, null, 1));
        columnsWorksInfoEntity.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
        columnsWorksInfoEntity.put("original", new TableInfo.Column("original", "TEXT", false, 0, null, 1));
        columnsWorksInfoEntity.put("local", new TableInfo.Column("local", "TEXT", false, 0, null, 1));
        columnsWorksInfoEntity.put("config", new TableInfo.Column("config", "TEXT", false, 0, null, 1));
        columnsWorksInfoEntity.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));

        TableInfo worksInfoTable = new TableInfo("works_info_table", columnsWorksInfoEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkWorksInfoTable = TableInfo.read(db, "works_info_table");

        if (!worksInfoTable.equals(checkWorksInfoTable)) {
            return new RoomOpenHelper.ValidationResult(false, "works_info_table(com.syvavan.clip.module.database.entity.WorksInfoEntity).\n Expected:\n" + worksInfoTable + "\n Found:\n" + checkWorksInfoTable);
        }

        // This is the widest table, with 16 columns; type, createdAt and updatedAt are required
        // besides the key.
        HashMap<String, TableInfo.Column> columnsArticleEditDraft = new HashMap<>(16);
        columnsArticleEditDraft.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("abstractStr", new TableInfo.Column("abstractStr", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("tagName", new TableInfo.Column("tagName", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("platform", new TableInfo.Column("platform", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        columnsArticleEditDraft.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        columnsArticleEditDraft.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        columnsArticleEditDraft.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, 1));
        columnsArticleEditDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        TableInfo articleEditDraftTable = new TableInfo("articleeditdraft", columnsArticleEditDraft, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo checkArticleEditDraftTable = TableInfo.read(db, "articleeditdraft");

        if (!articleEditDraftTable.equals(checkArticleEditDraftTable)) {
            return new RoomOpenHelper.ValidationResult(false, "articleeditdraft(com.syvavan.clip.module.database.entity.ArticleEditDraft).\n Expected:\n" + articleEditDraftTable + "\n Found:\n" + checkArticleEditDraftTable);
        }
        // Reached only when all seven tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

}
