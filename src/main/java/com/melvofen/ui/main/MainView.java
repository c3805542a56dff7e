/*
 * The calls MainPresenter makes on a screen: first pages, appended pages, errors, and requests for
 * more.
 */
package com.melvofen.ui.main;

import com.melvofen.model.ImageItem;

import java.util.List;

public interface MainView {
    void displayImages(List<ImageItem> images);

    void displayMoreImages(List<ImageItem> images);

    void displayError(String message);

    void loadMore();
}
