package com.melvofen.model;

import java.util.List;

// one page of a search: its images and the bookmark that asks for the next page
public class ResultHolder {
    private List<ImageItem> images;
    private String bookmarks;

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public String getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(String bookmarks) {
        this.bookmarks = bookmarks;
    }
}
