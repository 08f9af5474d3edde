/*
 * Inserts a VideoConfigEntity as a row of VideoConfigEntity_table. bind assigns workId,
 * blurConfig, backgroundConfig and id to placeholders 1 to 4, the same order in which createQuery
 * lists the columns. Each nullable field binds SQL NULL when absent.
 */
package app.works.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.draft.VideoConfigEntity;
import com.syvavan.clip.module.database.AppDatabase_Impl;

public final class VideoConfigInsertAdapter extends EntityInsertionAdapter {
    public VideoConfigInsertAdapter(AppDatabase_Impl appDatabase_Impl) {
        super(appDatabase_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        VideoConfigEntity videoConfigEntity = (VideoConfigEntity) entity;
        String workId = videoConfigEntity.workId;
        if (workId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, workId);
        }
        String blurConfig = videoConfigEntity.blurConfig;
        if (blurConfig == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, blurConfig);
        }
        String backgroundConfig = videoConfigEntity.backgroundConfig;
        if (backgroundConfig == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, backgroundConfig);
        }
        // A null id binds NULL. If id is the table's integer primary key, this leaves the choice
        // of key to the table.
        Integer num = videoConfigEntity.id;
        if (num == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindLong(4, (long) num.intValue());
        }
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a unique key, such as the same id,
        // and then inserts this one. Saving the same config twice therefore keeps a single row
        // rather than failing.
        return "INSERT OR REPLACE INTO `VideoConfigEntity_table` (`workId`,`blurConfig`,`backgroundConfig`,`id`) VALUES (?,?,?,?)";
    }
}
