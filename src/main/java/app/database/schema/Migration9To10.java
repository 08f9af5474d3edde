/*
 * Moves a version 9 database to 10 by dropping works_info_table and recreating it empty with a
 * required taskId, so every row it held is lost; other tables are untouched.
 */
package app.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cynevel.lib.utils.LogUtil;

public final class Migration9To10 extends Migration {

    public Migration9To10() {
        super(9, 10);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        LogUtil.i("DatabaseManager", "migrate: 9 -> 10");
        LogUtil.i("DatabaseManager", "删除原来的表");
        database.execSQL("DROP TABLE IF EXISTS `works_info_table`");
        LogUtil.i("DatabaseManager", "创建新表");
        // The column order differs from createAllTables, which does no harm because schema
        // validation compares columns by name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `works_info_table` (`original` TEXT, `remark` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config` TEXT, `taskId` TEXT NOT NULL, `local` TEXT, `info` TEXT)");
    }
}
