package com.melvofen.model;

import java.util.List;

import io.reactivex.Single;

// where the screens get pins and keep favorites; results arrive on the main thread
public interface DataModel {
    Single<ResultHolder> getImages(String query, String bookmark);

    Single<List<ImageItem>> getFavorites();

    void saveFavorite(ImageItem item);

    void removeFavorite(ImageItem item);
}
