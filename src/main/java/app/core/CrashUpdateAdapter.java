/*
 * Room update adapter for crash_table: bind fills all eleven SET placeholders from a CrashEntity
 * in column order. It then binds the id again as the twelfth placeholder for the WHERE clause, so
 * each call rewrites every column of the row with that id.
 */
package app.core;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

public final class CrashUpdateAdapter extends EntityDeleteOrUpdateAdapter<CrashEntity> {
    /**
     * Null fields become SQL NULL and isSynced becomes 1 or 0; the order of bindings must keep
     * matching createQuery.
     */
    @Override
    public void bind(SQLiteStatement statement, CrashEntity entity) {
        // Placeholder 1 is the SET value for id and equals placeholder 12, so the key itself never
        // changes.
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

        Integer i;
        if (entity.getSynced() == null) {
            i = null;
        } else {
            i = entity.getSynced() ? 1 : 0;
        }

        if (i == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, (long) i);
        }

        if (entity.getMetaData() == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, entity.getMetaData());
        }

        // Placeholder 12 selects the row; an id with no matching row updates nothing.
        statement.bindLong(12, (long) entity.getId());
    }

    /**
     * OR ABORT makes a constraint failure abort this statement.
     */
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `crash_table` SET `id` = ?,`timestamp` = ?,`stackTrace` = ?,`reason` = ?,`thread` = ?,`userId` = ?,`buildNumber` = ?,`osVersion` = ?,`appVersion` = ?,`isSynced` = ?,`metaData` = ? WHERE `id` = ?";
    }
}
