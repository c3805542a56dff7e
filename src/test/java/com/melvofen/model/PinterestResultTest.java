/*
 * Parses hand-written JSON in Pinterest's shape with Gson and checks what PinterestResult.convert
 * keeps. No Android framework or network is involved.
 */
package com.melvofen.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class PinterestResultTest {
    @Test
    public void convertReadsEachPinAndTheBookmark() {
        // The pin has two image sizes. The asserts show that url, width and height come from the
        // 736x entry and not from 236x.
        String json = "{\"resource\":{\"options\":{\"bookmarks\":[\"next\"]}},\"resource_data_cache\":[{\"data\":[{"
                + "\"grid_description\":\"Lake\",\"domain\":\"alpine.example\",\"images\":{\"236x\":{\"url\":\"small\"},"
                + "\"736x\":{\"url\":\"http://pins/1.png\",\"width\":600,\"height\":900}}}]}]}";
        ResultHolder holder = new Gson().fromJson(json, PinterestResult.class).convert();

        assertEquals("next", holder.getBookmarks());
        assertEquals(1, holder.getImages().size());
        ImageItem item = holder.getImages().get(0);
        assertEquals("http://pins/1.png", item.getImageUrl());
        assertEquals("Lake", item.getDescription());
        // The pin's domain becomes the item's author.
        assertEquals("alpine.example", item.getAuthor());
        assertEquals(600, item.getWidth());
        assertEquals(900, item.getHeight());
    }

    @Test
    public void noBookmarksGiveAnEmptyString() {
        // A missing bookmarks field and an empty array must both give an empty string, which
        // MainPresenter treats as a first page.
        assertEquals("", new Gson().fromJson("{\"resource\":{\"options\":{}}}", PinterestResult.class).getBookmarks());
        assertEquals("", new Gson().fromJson("{\"resource\":{\"options\":{\"bookmarks\":[]}}}", PinterestResult.class).getBookmarks());
    }

    @Test
    public void noCacheGivesNoImages() {
        // An empty object has no resource_data_cache, yet convert must still give an empty list.
        assertEquals(0, new Gson().fromJson("{}", PinterestResult.class).convert().getImages().size());
    }
}
