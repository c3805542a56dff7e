/*
 * Follows the whole path from hearting a pin on MainActivity to the Favorites screen and back. The
 * Favorites screen is built from the intent MainActivity asked to start, since Robolectric only
 * records started intents. MainActivity is stopped meanwhile and later restarted, as happens when
 * one screen covers another.
 */
package com.melvofen.ui.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvofen.R;
import com.melvofen.StandInTestCase;
import com.melvofen.ui.main.MainBrowseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import dorvavio.buzzapps.mobi.MainActivity;

public class FavoriteActivityTest extends StandInTestCase {
    private String heartedUrl;

    // hearts the first pin on the browse screen, then opens Favorites from the menu
    private FavoriteActivity openFavorites() throws Exception {
        MainActivity activity = startMain();
        // The URL is kept before the tap, to compare with what the favorites list shows.
        heartedUrl = row(activity, 0).item.getImageUrl();
        row(activity, 0).itemView.findViewById(R.id.ivFavorite).performClick();
        shadowOf(activity).clickMenuItem(R.id.menuFavorite);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pausing and stopping main lets the second test bring it back later through restart and
        // resume.
        main.pause().stop();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        // Waits for rows, since getFavorites delivers them asynchronously.
        waitFor(() -> list(favorites).getItemCount() > 0);
        return favorites;
    }

    @Test
    public void menuOpensFavoritesListingTheHeartedPins() throws Exception {
        FavoriteActivity favorites = openFavorites();

        // Opening Favorites from the menu must be logged through the analytics stub.
        assertTrue(logged(MainBrowseActivity.EVENT_OPEN_FAVORITE));
        assertEquals(1, list(favorites).getItemCount());
        assertEquals(heartedUrl, row(favorites, 0).item.getImageUrl());
    }

    @Test
    public void removingThereEmptiesTheHeartOnTheBrowseScreen() throws Exception {
        FavoriteActivity favorites = openFavorites();
        // FavoriteActivity is not a MainView, so a removal from this screen also sets
        // MainBrowseActivity.FORCE_REFRESH.
        row(favorites, 0).itemView.findViewById(R.id.ivFavorite).performClick();

        assertTrue(favorites().isEmpty());
        // On resume, the browse screen is expected to reload its hearts and reset the flag, as the
        // asserts below check.
        main.restart().resume();
        // Waits until row 0 is no longer flagged, since the reload is asynchronous.
        waitFor(() -> !row(main.get(), 0).item.isFavorite());
        assertEquals(heartedUrl, row(main.get(), 0).item.getImageUrl());
        assertEquals(R.drawable.ic_favorite_border_black_36dp, heart(row(main.get(), 0)));
        assertFalse(MainBrowseActivity.FORCE_REFRESH);
    }
}
