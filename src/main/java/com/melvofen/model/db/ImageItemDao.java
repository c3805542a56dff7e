/*
 * Room generates the SQL for the favorites table from these annotations. The writes are blocking
 * calls, and the reads return Singles.
 */
package com.melvofen.model.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.melvofen.model.ImageItem;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface ImageItemDao {
    /**
     * REPLACE makes a second insert with the same URL overwrite the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageItem item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ImageItem> items);

    /**
     * Matches on the primary key only, so an item carrying just the URL removes the stored row.
     */
    @Delete
    void remove(ImageItem item);

    @Query("SELECT * FROM ImageItem")
    Single<List<ImageItem>> getAllImageItems();

    /**
     * When no row matches, the Single fails with EmptyResultSetException.
     */
    @Query("SELECT * FROM ImageItem where imageUrl == :id")
    Single<ImageItem> getImageItem(String id);
}
