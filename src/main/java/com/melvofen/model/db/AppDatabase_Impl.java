/*
 * Opens and checks the SQLite store behind AppDatabase, which holds a single ImageItem table at
 * schema version 1. createOpenHelper gives Room a delegate that creates the tables on first use
 * and stamps an identity hash into room_master_table. After a migration, the delegate compares the
 * live ImageItem table with the expected columns. On each open it records the database and starts
 * change tracking before running the registered callbacks. The DAO is built lazily once and shared
 * by every caller of imageItemDao.
 */
package com.melvofen.model.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    private volatile ImageItemDao _imageItemDao;

    public AppDatabase_Impl() {
    }

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version Room compares against the file. The hash passed after
        // the delegate must equal the one inserted into room_master_table, or Room rejects the
        // existing file as a different schema.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // imageUrl is the primary key, so there is at most one row per URL. isFavorite,
                // width and height are NOT NULL, while author and description may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageItem` (`imageUrl` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `author` TEXT, `description` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`imageUrl`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps room_master_table at exactly one row
                // even when tables are recreated.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"df8111b040fefe60c892e13b48647a3b\")");
            }

            // Only ImageItem is dropped, and room_master_table survives.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ImageItem`");
            }

            protected void onCreate(SupportSQLiteDatabase _db) {
                if(AppDatabase_Impl.this.mCallbacks != null) {
                    for(int index = 0, size = AppDatabase_Impl.this.mCallbacks.size(); index < size; ++index) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onCreate(_db);
                    }
                }

            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is initialised and before callbacks
                // run, so callbacks already see an open database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if(AppDatabase_Impl.this.mCallbacks != null) {
                    for(int index = 0, size = AppDatabase_Impl.this.mCallbacks.size(); index < size; ++index) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onOpen(_db);
                    }
                }

            }

            // The last Column argument is the primary-key position: 1 for imageUrl and 0 for the
            // rest. Any difference in columns, types or nullability throws and reports the
            // expected and found layouts.
            protected void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsImageItem = new HashMap<>(6);
                _columnsImageItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 1));
                _columnsImageItem.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0));
                _columnsImageItem.put("author", new TableInfo.Column("author", "TEXT", false, 0));
                _columnsImageItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsImageItem.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                _columnsImageItem.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysImageItem = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesImageItem = new HashSet<>(0);
                TableInfo _infoImageItem = new TableInfo("ImageItem", _columnsImageItem, _foreignKeysImageItem, _indicesImageItem);
                TableInfo _existingImageItem = TableInfo.read(_db, "ImageItem");
                if(!_infoImageItem.equals(_existingImageItem)) {
                    throw new IllegalStateException("Migration didn't properly handle ImageItem(com.melvofen.model.ImageItem).\n Expected:\n" + _infoImageItem + "\n" + " Found:\n" + _existingImageItem);
                }
            }
        }, "df8111b040fefe60c892e13b48647a3b");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Only writes to ImageItem are tracked, since it is the only table.
        return new InvalidationTracker(this, new String[]{"ImageItem"});
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the DAO exists. The second
     * null check inside the lock stops two racing threads from each building a DAO.
     */
    public ImageItemDao imageItemDao() {
        if(this._imageItemDao != null) {
            return this._imageItemDao;
        } else {
            synchronized(this) {
                if(this._imageItemDao == null) {
                    this._imageItemDao = new ImageItemDao_Impl(this);
                }

                return this._imageItemDao;
            }
        }
    }
}
