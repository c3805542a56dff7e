package com.melvofen.model.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.melvofen.model.ImageItem;

// the favorites; Room.databaseBuilder finds AppDatabase_Impl by its name
@Database(entities = {ImageItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ImageItemDao imageItemDao();
}
