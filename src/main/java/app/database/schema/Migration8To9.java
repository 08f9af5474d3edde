/*
 * Moves a version 8 database to 9 by adding a nullable workId column to
 * SubtitleConfigEntity_table; existing rows get NULL there.
 */
package app.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库 8 到 9 的迁移
 * 给字幕设置增加一个workId的字段
 */
public final class Migration8To9 extends Migration {
    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite rejects this with a duplicate-column error if workId already exists.
        database.execSQL("ALTER TABLE SubtitleConfigEntity_table ADD COLUMN workId TEXT");
    }
}
