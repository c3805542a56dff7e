package com.melvofen.ui.main;

import android.content.Context;

import com.melvofen.R;
import com.melvofen.model.DataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

// loads pages of images for random tags and hands them to the view
public class MainPresenter {
    private final DataModel dataModel;
    private final MainView view;
    private String tags;
    private String bookmark = "";
    private boolean lastPage;
    private Disposable request;

    public MainPresenter(DataModel dataModel, MainView view) {
        this.dataModel = dataModel;
        this.view = view;
        // the first load searches tags from the same list as a refresh
        if (view instanceof Context) randomTags((Context) view);
    }

    public void randomTags(Context context) {
        List<String> all = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.tags)));
        Collections.shuffle(all);
        tags = all.get(0) + " " + all.get(1);
    }

    /**
     * Drops a load under way, so the next load is a first page.
     */
    public void clear() {
        if (request != null) request.dispose();
        bookmark = "";
        lastPage = false;
    }

    /**
     * Does nothing while a page is loading or after an empty page, so each page comes once.
     */
    public void loadImages() {
        if (lastPage || (request != null && !request.isDisposed())) return;
        final boolean firstPage = bookmark.isEmpty();
        request = dataModel.getImages(tags, bookmark).subscribe(result -> {
            bookmark = result.getBookmarks();
            lastPage = result.getImages().isEmpty();
            if (firstPage) {
                view.displayImages(result.getImages());
            } else {
                view.displayMoreImages(result.getImages());
            }
        }, error -> view.displayError(error.getMessage()));
    }
}
