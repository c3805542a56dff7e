/*
 * Maps a Gson-parsed Pinterest resource response and flattens it into a ResultHolder. convert
 * reads only the first resource_data_cache entry's "data" list and turns each entry's "736x"
 * image, author and description into an ImageItem. It pairs those items with the first bookmark
 * string. The setters build the same nested structure from scratch, so an instance made without
 * JSON still converts the same way.
 */
package com.melvofen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PinterestResult {
    @SerializedName("resource")
    Resource resource;

    @SerializedName("resource_data_cache")
    List<ResourceDataCache> resourceDataCacheList;

    public PinterestResult() {

    }

    /**
     * Keeps the order of the source list and yields an empty image list when no cache entry
     * exists. Each entry needs an image under the "736x" key, since width and height are read
     * straight from it.
     */
    public ResultHolder convert() {
        ResultHolder resultHolder = new ResultHolder();
        final List<ImageItem> images = new ArrayList<>();
        for (PinterestImageResult pinterestImageResult : this.getImagesRequestList()) {
            ImageItem image = new ImageItem();
            image.setImageUrl(pinterestImageResult.getImageUrl());
            image.setAuthor(pinterestImageResult.author);
            image.setDescription(pinterestImageResult.description);
            image.setWidth(pinterestImageResult.getImage().width);
            image.setHeight(pinterestImageResult.getImage().height);
            images.add(image);
        }
        resultHolder.setImages(images);
        resultHolder.setBookmarks(getBookmarks());
        return resultHolder;
    }

    public String getBookmarks() {
        // Returns "" when resource, options or the bookmarks list is absent or empty, so callers get
        // a non-null string.
        return (resource != null && resource.options != null && resource.options.bookmarks != null && !resource.options.bookmarks.isEmpty()) ? resource.options.bookmarks.get(0) : "";
    }

    /**
     * Replaces the whole resource, dropping any other options, so getBookmarks afterwards returns
     * exactly this value. Passing null gives null back, because the list is then non-empty.
     */
    public void setBookmarks(String bookmark) {
        resource = new Resource();
        resource.options = new Options();
        resource.options.bookmarks = new ArrayList<>();
        resource.options.bookmarks.add(bookmark);
    }

    /**
     * Only index 0 is ever read back, so a single wrapper entry is enough for getImagesRequestList
     * and convert.
     */
    public void setImagesRequestList(List<PinterestImageResult> imagesRequestList) {
        resourceDataCacheList = new ArrayList<>();
        resourceDataCacheList.add(new ResourceDataCache());
        resourceDataCacheList.get(0).images = imagesRequestList;
    }

    /**
     * Entries after the first are ignored, and a fresh empty list stands in when the cache list is
     * missing or empty.
     */
    private List<PinterestImageResult> getImagesRequestList() {
        if (resourceDataCacheList != null && resourceDataCacheList.size() > 0) {
            return resourceDataCacheList.get(0).images;
        } else {
            return new ArrayList<>();
        }
    }

    static class ResourceDataCache {
        @SerializedName("data")
        public List<PinterestImageResult> images;
    }

    class Resource {

        @SerializedName("options")
        Options options;

    }

    class Options {

        @SerializedName("bookmarks")
        List<String> bookmarks;

    }


    public static class PinterestImageResult {
        @SerializedName("grid_description")
        public String description;
        @SerializedName("domain")
        public String author;
        @SerializedName("images")
        public HashMap<String, Image> images;

        private boolean isFavorite;

        /**
         * This is the one size key that setImageUrl writes and getImage reads, so both sides agree
         * on which image entry is used.
         */
        private static final String KEY_IMAGE = "736x";

        public Image getImage() {
            return images.get(KEY_IMAGE);
        }

        /**
         * Replaces the map, dropping any other sizes. The new Image has width and height 0 until
         * set.
         */
        public void setImageUrl(String imageUrl) {
            this.images = new HashMap<>();
            this.images.put(KEY_IMAGE, new Image(imageUrl));
        }

        public String getImageUrl() {
            return getImage().url;
        }

        public static class Image {
            public int width;
            public int height;
            public String url;

            public Image(String url) {
                this.url = url;
            }
        }
    }

}
