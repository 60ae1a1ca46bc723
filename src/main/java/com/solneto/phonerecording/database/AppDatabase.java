/*
 * Declares the Room database holding t_record_file and hands out one instance per application
 * context, through which callers reach RecordFileDao.
 */
package com.solneto.phonerecording.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Version 1 with one entity. Changing RecordFile's fields without raising the version makes Room
 * reject the existing database on open.
 */
@Database(entities = RecordFile.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static Context instanceContext;

    // One database per application; a new Application (a new test) opens its own.
    public static synchronized AppDatabase getInstance(Context ctx) {
        // Using the application context means any Activity or Service passed in maps to the same
        // database.
        Context app = ctx.getApplicationContext();
        if (instance == null || instanceContext != app) {
            // allowMainThreadQueries lets DAO calls run on the UI thread instead of throwing.
            instance = Room.databaseBuilder(app, AppDatabase.class, "phonerecording.db")
                    .allowMainThreadQueries().build();
            // The context is remembered so that a later call with a different application context
            // builds a fresh instance.
            instanceContext = app;
        }
        return instance;
    }

    /**
     * Room supplies the implementation, which keeps one DAO per database.
     */
    public abstract RecordFileDao recordFileDao();
}
