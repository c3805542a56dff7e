/*
 * Carries out ImageItemDao against the ImageItem table through Room. Each write runs its prepared
 * adapter inside its own transaction, so a failure leaves the table unchanged. Each read returns
 * an RxJava Single that runs the query only when subscribed and maps cursor rows to ImageItem by
 * column name. The query statements are released once the read finishes.
 */
package com.melvofen.model.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.melvofen.model.ImageItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ImageItemDao_Impl implements ImageItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfImageItem;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageItem;

    public ImageItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // OR REPLACE means inserting an item whose imageUrl already exists overwrites that row.
        // This lets a changed favorite flag be saved by inserting again.
        this.__insertionAdapterOfImageItem = new EntityInsertionAdapter<ImageItem>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ImageItem`(`imageUrl`,`isFavorite`,`author`,`description`,`width`,`height`) VALUES (?,?,?,?,?,?)";
            }

            // Placeholders 1 to 6 follow the column order in the query above. Nullable strings are
            // bound as NULL explicitly, and the boolean is stored as 1 or 0. A null URL still
            // reaches SQLite, where the NOT NULL primary key column refuses it.
            public void bind(SupportSQLiteStatement stmt, ImageItem value) {
                if(value.getImageUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getImageUrl());
                }

                stmt.bindLong(2, value.isFavorite()?1:0);
                if(value.getAuthor() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAuthor());
                }

                if(value.getDescription() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescription());
                }

                // Width and height are ints widened to long for binding.
                stmt.bindLong(5, value.getWidth());
                stmt.bindLong(6, value.getHeight());
            }
        };
        // Rows are matched by imageUrl alone, so the other fields of the passed item do not affect
        // which row is deleted.
        this.__deletionAdapterOfImageItem = new EntityDeletionOrUpdateAdapter<ImageItem>(__db) {
            public String createQuery() {
                return "DELETE FROM `ImageItem` WHERE `imageUrl` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, ImageItem value) {
                if(value.getImageUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getImageUrl());
                }

            }
        };
    }

    /**
     * setTransactionSuccessful must come before endTransaction, or endTransaction rolls back. An
     * exception from insert skips it, so nothing is written.
     */
    public void insert(final ImageItem item) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfImageItem.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All items share one transaction. If any row fails, none of them persist, and an empty list
     * commits with no change.
     */
    public void insertAll(final List<ImageItem> items) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfImageItem.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The count of deleted rows is discarded, so removing an item that is not stored is a silent
     * no-op.
     */
    public void remove(final ImageItem item) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfImageItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The statement is acquired now, but the query runs only on subscription, on whatever
     * scheduler the subscriber uses.
     */
    public Single<List<ImageItem>> getAllImageItems() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem", 0);
        return Single.fromCallable(new Callable<List<ImageItem>>() {
            public List<ImageItem> call() throws Exception {
                Cursor _cursor = ImageItemDao_Impl.this.__db.query(_statement);

                try {
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
                    int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
                    int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
                    int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    // Presizes the list to the row count, for example 12 rows gives capacity 12.
                    List<ImageItem> _result = new ArrayList<>(_cursor.getCount());

                    // The cursor starts before the first row, so moveToNext visits every row. An
                    // empty table yields an empty list.
                    while(_cursor.moveToNext()) {
                        ImageItem _item = new ImageItem();
                        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
                        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                        _result.add(_item);
                    }

                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }

                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement happen whether mapping
                    // succeeds or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }

    /**
     * The id is bound when the method is called, not when subscribed. A null id binds NULL, and
     * imageUrl == NULL matches no row, so the Single then fails.
     */
    public Single<ImageItem> getImageItem(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem where imageUrl == ?", 1);
        if(id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        return Single.fromCallable(new Callable<ImageItem>() {
            public ImageItem call() throws Exception {
                Cursor _cursor = ImageItemDao_Impl.this.__db.query(_statement);

                try {
                    int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
                    int _cursorIndexOfIsFavorite = _cursor.getColumnIndexOrThrow("isFavorite");
                    int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
                    int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
                    int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
                    ImageItem _result;
                    // Only the first row is read, and the primary key allows at most one match.
                    if(_cursor.moveToFirst()) {
                        _result = new ImageItem();
                        _result.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                        _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
                        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
                        _result.setWidth(_cursor.getInt(_cursorIndexOfWidth));
                        _result.setHeight(_cursor.getInt(_cursorIndexOfHeight));
                    } else {
                        _result = null;
                    }

                    // A Single cannot emit null, so a missing row becomes an
                    // EmptyResultSetException error whose message includes the SQL.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }

                    return _result;
                } finally {
                    // The cursor is closed and the statement released here even when the lookup
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
