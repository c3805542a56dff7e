package com.melvofen.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvofen.StandInTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

public class AppDataManagerTest extends StandInTestCase {
    private static ResultHolder page(String bookmark) throws Exception {
        TestObserver<ResultHolder> page = AppDataManager.getInstance(RuntimeEnvironment.getApplication())
                .getImages("Nature city", bookmark).test();
        // Waits for a value or an error, then fails on any error so that a server problem shows
        // its cause.
        waitFor(() -> page.valueCount() + page.errorCount() > 0);
        return page.assertNoErrors().values().get(0);
    }

    @Test
    public void fetchesPagesInTurnAndMarksStoredFavorites() throws Exception {
        ResultHolder first = page("");
        // saveFavorite returns at once. A later fetch of this page still sees the row, because the
        // insert was queued first on the single thread.
        AppDataManager.getInstance(RuntimeEnvironment.getApplication()).saveFavorite(first.getImages().get(1));
        ResultHolder second = page(first.getBookmarks());

        assertEquals(FIRST_PAGE, first.getImages().size());
        // 12 matching pins with pages of 10 give 2 on the second page. The third page, starting at
        // bookmark 12, is empty.
        assertEquals(ALL_PINS - FIRST_PAGE, second.getImages().size());
        assertFalse(second.getImages().get(0).getImageUrl().equals(first.getImages().get(0).getImageUrl()));
        assertTrue(page(second.getBookmarks()).getImages().isEmpty());

        ResultHolder again = page("");
        assertFalse(again.getImages().get(0).isFavorite());
        // Only the image at index 1 was saved, so only it is flagged.
        assertTrue(again.getImages().get(1).isFavorite());
    }
}
