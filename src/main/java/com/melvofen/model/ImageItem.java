/*
 * A pin as parsed from a search page and as stored by Room. Every field is a column and the image
 * URL is the primary key, so one URL is one row; the favorite flag is stored too.
 */
package com.melvofen.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

// one pin: a row of the ImageItem table when it is a favorite
@Entity
public class ImageItem {
    /**
     * Inserting another item with the same URL replaces the row, and delete matches on this key
     * alone, as ImageItemDaoTest shows.
     */
    @PrimaryKey
    @NonNull
    private String imageUrl;
    /**
     * Not read from the network; AppDataManager.markFavorites sets it from whether the URL is in
     * the table.
     */
    private boolean isFavorite;
    private String author;
    private String description;
    private int width;
    private int height;

    /**
     * Room builds rows through this empty constructor and the setters.
     */
    public ImageItem() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
