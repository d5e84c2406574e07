/*
 * The concrete Room database for CrashDatabase. It supplies the open delegate, an invalidation
 * tracker over crash_table, and a lazily created ComputeEngine DAO. It declares no
 * auto-migrations, no auto-migration specs and no type converters for the DAO. It also exposes the
 * base class's invalidation-tracker setup so the open delegate can call it on a connection.
 */
package com.albelix.crashTracker;

import androidx.sqlite.SQLiteConnection;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import app.core.ComputeEngine;
import app.core.CrashOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CrashDatabase_Impl extends CrashDatabase {

    /**
     * The cached DAO. It is volatile so that a value set under the lock in getCrashDao is seen by
     * the unlocked fast path.
     */
    public volatile ComputeEngine _crashDao;

    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        final RoomOpenDelegateMarker _openDelegate = new CrashOpenDelegate(this);

        return _openDelegate;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // With empty shadow-table and view maps, only crash_table itself is watched for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crash_table");
    }
    @Override
    public final void clearAllTables() {
        // crash_table is the only table named, so it is the only one emptied.
        performClear(false, "crash_table");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ComputeEngine is registered with an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(ComputeEngine.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public final ComputeEngine getCrashDao() {
        if (_crashDao != null) {
            return _crashDao;
        } else {
            // Locking on this database instance makes concurrent first callers share one
            // ComputeEngine. Later calls return the cached one without taking the lock.
            synchronized(this) {
                if(_crashDao == null) {
                    _crashDao = new ComputeEngine(this);
                }
                return _crashDao;
            }
        }
    }

    /** Sets up the invalidation tracker on an opened connection, for the open delegate. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
