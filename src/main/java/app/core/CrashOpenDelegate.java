/*
 * Room open delegate for schema version 1 of the crash database. It creates and drops crash_table,
 * stores the schema identity hash in room_master_table and starts the database's invalidation
 * tracker on open. On validation it compares the live crash_table layout against the expected
 * eleven columns.
 */
package app.core;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.albelix.crashTracker.CrashDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class CrashOpenDelegate extends RoomOpenDelegate {

    public final CrashDatabase_Impl database;

    public CrashOpenDelegate(CrashDatabase_Impl crashDatabase_Impl) {
        // Takes version 1, the identity hash and the legacy hash; the first hash must equal the
        // one written in createAllTables.
        super(1, "48912b2885e33bf580a0eb9fecfd2882", "d827f736f7091982c3252b143bc19069");
        database = crashDatabase_Impl;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // isSynced is NOT NULL to match the primitive entity field; AUTOINCREMENT on id works with
        // the insert adapter's nullif(?, 0).
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `crash_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `stackTrace` TEXT, `reason` TEXT, `thread` TEXT, `userId` TEXT, `buildNumber` TEXT, `osVersion` TEXT, `appVersion` TEXT, `isSynced` INTEGER NOT NULL, `metaData` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row, rewritten on each call.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48912b2885e33bf580a0eb9fecfd2882')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `crash_table`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    /**
     * Starts the tracker that lets Room report changes to crash_table.
     */
    @Override
    public void onOpen(SQLiteConnection connection) {
        database.initInvalidationTracker(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Clears Room's FTS sync triggers before migration; this schema declares no FTS table.
     */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Column arguments are name, type, not-null flag and primary-key position; only id and
     * isSynced are NOT NULL, and id is the sole key column at position 1.
     */
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        final HashMap<String, TableInfo.Column> hashMap = new HashMap(11);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        hashMap.put("stackTrace", new TableInfo.Column("stackTrace", "TEXT", false, 0, null, 1));
        hashMap.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        hashMap.put("thread", new TableInfo.Column("thread", "TEXT", false, 0, null, 1));
        hashMap.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        hashMap.put("buildNumber", new TableInfo.Column("buildNumber", "TEXT", false, 0, null, 1));
        hashMap.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0, null, 1));
        hashMap.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
        hashMap.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        hashMap.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, 1));

        // The expected table has no foreign keys or indices; the other TableInfo is read from the
        // live connection.
        final TableInfo tableInfo = new TableInfo("crash_table", hashMap, new HashSet(0), new HashSet(0));
        final TableInfo tableInfoRead = TableInfo.read(connection, "crash_table");

        // A mismatch returns a failed result carrying both layouts in its message rather than
        // throwing here.
        if (!tableInfo.equals(tableInfoRead)) {
            return new RoomOpenDelegate.ValidationResult(false, "crash_table(com.albelix.crashTracker.CrashEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
        }

        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
