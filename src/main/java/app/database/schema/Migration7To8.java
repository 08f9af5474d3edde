/*
 * Moves a version 7 database to 8 by adding VideoConfigEntity_table, whose nullable id matches
 * what onValidateSchema expects at version 10.
 */
package app.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库 7 到 8 的迁移
 */
public final class Migration7To8 extends Migration {
    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // 增加表信息
        database.execSQL("CREATE TABLE IF NOT EXISTS VideoConfigEntity_table (id INTEGER PRIMARY KEY AUTOINCREMENT, workId TEXT , blurConfig TEXT , backgroundConfig TEXT )");
    }
}
