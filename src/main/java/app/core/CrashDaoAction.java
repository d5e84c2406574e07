/*
 * Runs one crash-table write on a given SQLite connection: kind 0 inserts the entity through the
 * engine's insert adapter, and any other kind passes it to the update adapter's handle.
 */
package app.core;

import androidx.sqlite.SQLiteConnection;

import function.Invocable;

public final class CrashDaoAction implements Invocable {

    public final int kind;

    public final ComputeEngine dao;
    public final CrashEntity entity;

    public CrashDaoAction(ComputeEngine deflateShop, CrashEntity crashEntity, int i) {
        kind = i;
        dao = deflateShop;
        entity = crashEntity;
    }

    /**
     * The argument must be a SQLiteConnection or the cast throws; the result is null in both
     * branches.
     */
    @Override
    public Object invoke(Object connection) {
        switch (kind) {
            default:
                ((CrashUpdateAdapter) dao.third).handle((SQLiteConnection) connection, entity);
                break;
            case 0:
                ((CrashInsertAdapter) dao.second).insert((SQLiteConnection) connection, entity);
                break;
        }

        return null;
    }
}
