/*
 * A Room database holding CrashEntity rows. It is reached through one lazily built, process-wide
 * instance, and its DAO type is ComputeEngine.
 */
package com.albelix.crashTracker;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.ComputeEngine;
import app.core.CrashEntity;

@Database(entities = {CrashEntity.class}, version = 1, exportSchema = false)
public abstract class CrashDatabase extends RoomDatabase {

    public static volatile CrashDatabase INSTANCE;

    // Abstract method to get DAO
    public abstract ComputeEngine getCrashDao();

    // Singleton pattern to avoid multiple instances
    public static CrashDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from both building. The application context is used, and a
        // version change rebuilds the tables instead of migrating them.
        if (INSTANCE == null) {
            synchronized (CrashDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    CrashDatabase.class,
                                    "crash_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
