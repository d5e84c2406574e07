/*
 * Room insert adapter for crash_table: createQuery supplies the INSERT statement, and bind fills
 * its eleven placeholders from a CrashEntity in the same column order.
 */
package app.core;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class CrashInsertAdapter extends EntityInsertAdapter<CrashEntity> {
    /**
     * Each nullable field is bound as SQL NULL when it is null; placeholder numbers 1 to 11 must
     * keep matching the column list in createQuery, or values land in the wrong columns.
     */
    @Override
    public void bind(SQLiteStatement statement, CrashEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTimestamp() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getTimestamp());
        }

        if (entity.getStackTrace() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getStackTrace());
        }

        if (entity.getReason() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getReason());
        }

        if (entity.getThread() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getThread());
        }

        if (entity.getUserId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, entity.getUserId());
        }

        if (entity.getBuildNumber() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entity.getBuildNumber());
        }

        if (entity.getOsVersion() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, entity.getOsVersion());
        }

        if (entity.getAppVersion() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, entity.getAppVersion());
        }

        // isSynced is stored as an integer: 1 for true and 0 for false.
        Integer result;
        if (entity.getSynced() == null) {
            result = null;
        } else {
            result = entity.getSynced() ? 1 : 0;
        }

        if (result == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, (long) result);
        }

        if (entity.getMetaData() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, entity.getMetaData());
        }
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so a new entity gets an AUTOINCREMENT id, while an
     * id of 7 is inserted as 7. OR ABORT makes a duplicate id fail the statement instead of
     * replacing the existing row.
     */
    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `crash_table` (`id`,`timestamp`,`stackTrace`,`reason`,`thread`,`userId`,`buildNumber`,`osVersion`,`appVersion`,`isSynced`,`metaData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }
}
