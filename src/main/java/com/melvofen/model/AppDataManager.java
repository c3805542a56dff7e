/*
 * One shared instance, tied to the application context, serves search pages and favorites as Rx
 * streams. getImages builds the request from the query and bookmark, reads the JSON on an io
 * thread and converts it. It then switches to the single scheduler, where it flags images whose
 * URLs are stored, and delivers the page on the main thread. Favorites are read, inserted and
 * removed on that same single thread. So a save issued before a page is requested is already
 * stored when that page is flagged.
 */
package com.melvofen.model;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.google.gson.Gson;
import com.melvofen.R;
import com.melvofen.model.db.AppDatabase;
import com.melvofen.model.db.ImageItemDao;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// fetches pages of pins from Pinterest and keeps the favorites in the Room database
public class AppDataManager implements DataModel {
    /**
     * Replaced in getInstance whenever a different application context is passed in.
     */
    private static AppDataManager instance;

    private final Context context;
    private final ImageItemDao imageItemDao;
    private final String pinterestUrl;
    private final Gson gson = new Gson();

    private AppDataManager(Context context) {
        this.context = context;
        // Every DAO call made by this instance goes through this one database.
        imageItemDao = Room.databaseBuilder(context, AppDatabase.class, "favorites.db").build().imageItemDao();
        // The URL is read once, here, so a pinterest.url system property must be set before the
        // instance is built. Without the property, the URL comes from resources.
        pinterestUrl = System.getProperty("pinterest.url", context.getString(R.string.pinterest_url));
    }

    // one instance for the application
    public static synchronized AppDataManager getInstance(Context context) {
        // Comparing against the application context lets activities that pass themselves share one
        // manager. A different application context gets a fresh manager, which reads the current
        // URL property.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppDataManager(application);
        }
        return instance;
    }

    @Override
    public Single<ResultHolder> getImages(final String query, final String bookmark) {
        // fromCallable runs fetch anew for each subscription, and an IOException from it reaches
        // subscribers as an error.
        return Single.fromCallable(() -> fetch(query, bookmark))
                .subscribeOn(Schedulers.io())
                // database work keeps to one thread, so it runs in the order it was asked for
                .observeOn(Schedulers.single())
                .map(this::markFavorites)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ResultHolder fetch(String query, String bookmark) throws IOException {
        // gson.toJson quotes and escapes both values. For example, query Nature city with an empty
        // bookmark gives {"options":{"query":"Nature city","bookmarks":[""]}}.
        String data = "{\"options\":{\"query\":" + gson.toJson(query) + ",\"bookmarks\":[" + gson.toJson(bookmark) + "]}}";
        // The JSON is URL-encoded so it fits in the data query parameter.
        URL url = new URL(pinterestUrl + "?data=" + URLEncoder.encode(data, "UTF-8"));
        // try-with-resources closes the stream even when parsing throws.
        try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            return gson.fromJson(reader, PinterestResult.class).convert();
        }
    }

    /**
     * Blocks on the DAO query, which runs on the single-scheduler thread. It collects the stored
     * URLs into a set so each image is checked by one lookup. Every image is assigned, so an image
     * not in the set ends up false.
     */
    private ResultHolder markFavorites(ResultHolder result) {
        Set<String> favorites = new HashSet<>();
        for (ImageItem favorite : imageItemDao.getAllImageItems().blockingGet()) {
            favorites.add(favorite.getImageUrl());
        }
        for (ImageItem image : result.getImages()) {
            image.setFavorite(favorites.contains(image.getImageUrl()));
        }
        return result;
    }

    @Override
    public Single<List<ImageItem>> getFavorites() {
        return imageItemDao.getAllImageItems().subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveFavorite(final ImageItem item) {
        // Fire and forget: the insert runs later on the single thread, and callers get no
        // completion signal.
        Completable.fromAction(() -> imageItemDao.insert(item)).subscribeOn(Schedulers.single()).subscribe();
    }

    @Override
    public void removeFavorite(final ImageItem item) {
        Completable.fromAction(() -> imageItemDao.remove(item)).subscribeOn(Schedulers.single()).subscribe();
    }
}
