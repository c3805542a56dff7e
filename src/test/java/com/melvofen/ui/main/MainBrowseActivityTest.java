package com.melvofen.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.melvofen.R;
import com.melvofen.StandInTestCase;
import com.melvofen.ui.browseFragment.BrowseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import dorvavio.buzzapps.mobi.MainActivity;

public class MainBrowseActivityTest extends StandInTestCase {
    @Test
    public void startListsTheFirstPageWithABanner() throws Exception {
        MainActivity activity = startMain();

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue(row(activity, 0).item.getImageUrl().startsWith("http://localhost:"));
        // The banner is the AdView stub, expected as the first child of adContainer.
        assertTrue(((FrameLayout) activity.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageOnce() throws Exception {
        MainActivity activity = startMain();
        // Bringing the last row of the first page into view is expected to trigger loading the
        // next page.
        row(activity, FIRST_PAGE - 1);
        waitFor(() -> list(activity).getItemCount() > FIRST_PAGE);
        // The sleep lets a second request for the same page reach the main looper, and row then
        // idles it. A duplicate append would therefore show as more than 12 rows.
        Thread.sleep(300);
        row(activity, FIRST_PAGE);

        // The first 10 rows plus the 2 left make ALL_PINS.
        assertEquals(ALL_PINS, list(activity).getItemCount());
    }

    @Test
    public void pullToRefreshLoadsAFreshFirstPage() throws Exception {
        MainActivity activity = startMain();
        // Calling loadMore directly loads page two without scrolling.
        activity.loadMore();
        waitFor(() -> list(activity).getItemCount() == ALL_PINS);
        SwipeRefreshLayout swipe = ((BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browseFragment)).swipeRefreshLayout;
        // setRefreshing(true) stands for the pull. The listener is then called through
        // SwipeRefreshLayout's private mListener field, without simulating the gesture.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // BrowseFragment.setList stops the spinner, so this waits until the refreshed page is
        // shown.
        waitFor(() -> !swipe.isRefreshing());

        // Back to 10 rows shows the list was replaced, not appended to.
        assertEquals(FIRST_PAGE, list(activity).getItemCount());
    }

    @Test
    public void serverDownShowsNoConnection() throws Exception {
        // Stopping the server before the activity is built makes the first request fail to
        // connect.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.noWifi).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, list(activity).getItemCount());
    }

    @Test
    public void infoIconShowsAndHidesDescriptionAndAuthor() throws Exception {
        MainAdapter.ImageHolder row = row(startMain(), 0);
        TextView info = row.itemView.findViewById(R.id.tvInfo);
        row.itemView.findViewById(R.id.ivInfo).performClick();

        assertEquals(View.VISIBLE, info.getVisibility());
        // Description and author are joined by a blank line.
        assertEquals(row.item.getDescription() + "\n\n" + row.item.getAuthor(), info.getText().toString());
        row.itemView.findViewById(R.id.ivInfo).performClick();
        // A second tap hides the text with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, info.getVisibility());
    }

    @Test
    public void heartStoresAFavoriteAndASecondTapRemovesIt() throws Exception {
        MainActivity activity = startMain();
        String url = row(activity, 0).item.getImageUrl();
        row(activity, 0).itemView.findViewById(R.id.ivFavorite).performClick();

        // favorites() reads the database, so this checks the row was stored, not just that the
        // icon changed.
        assertEquals(url, favorites().get(0).getImageUrl());
        // ic_favorite_black_36dp is the filled heart; ic_favorite_border_black_36dp is the empty
        // one.
        assertEquals(R.drawable.ic_favorite_black_36dp, heart(row(activity, 0)));
        assertTrue(logged(MainAdapter.EVENT_ADD_TO_FAVORITE));

        row(activity, 0).itemView.findViewById(R.id.ivFavorite).performClick();
        assertTrue(favorites().isEmpty());
        assertEquals(R.drawable.ic_favorite_border_black_36dp, heart(row(activity, 0)));
        assertTrue(logged(MainAdapter.EVENT_REMOVE_FROM_FAVORITE));
    }
}
