/*
 * Hosts the browse fragment and connects it to a MainPresenter built on the shared AppDataManager
 * data model. The activity asks the presenter to load images, and the presenter answers through
 * the MainView callbacks, which fill or extend the fragment's adapter or report an error.
 * Swipe-to-refresh and the static FORCE_REFRESH flag both clear the presenter and load again, and
 * the options menu opens the favorites screen.
 */
package com.melvofen.ui.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.melvofen.R;
import com.melvofen.model.AppDataManager;
import com.melvofen.model.DataModel;
import com.melvofen.model.ImageItem;
import com.melvofen.ui.base.BaseActivity;
import com.melvofen.ui.browseFragment.BrowseFragment;
import com.melvofen.ui.favorite.FavoriteActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

// main activity used to display images (browse images fragment)
public class MainBrowseActivity extends BaseActivity implements MainView {
    public static final String EVENT_OPEN_FAVORITE = "open_favorite";
    private static final String TAG = "MainBrowseActivity";
    /**
     * Public and static so code outside this activity can ask for a reload; onResume acts on it
     * and sets it back to false, and onCreate also resets it.
     */
    public static boolean FORCE_REFRESH;

    private MainPresenter presenter;
    private DataModel dataModel;

    private BrowseFragment browseFragment;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        browseFragment = (BrowseFragment) getSupportFragmentManager().findFragmentById(R.id.browseFragment);
        // The listener reads presenter only when a refresh happens, which is after onCreate has
        // assigned it below.
        browseFragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both status views are hidden first, so a refresh after a failure no longer shows
                // the no-wifi view.
                hideNoWifi();
                hideProgressBar();
                presenter.randomTags(getApplicationContext());
                presenter.clear();
                presenter.loadImages();
            }
        });
        dataModel = AppDataManager.getInstance(this);
        presenter = new MainPresenter(dataModel, this);
        presenter.loadImages();
        FORCE_REFRESH = false;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        loadAd();
        // The progress bar stays visible until displayImages or displayError hides it.
        showProgressBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //reload the images when a refresh was requested while this screen was in the background
        if (FORCE_REFRESH) {
            presenter.clear();
            presenter.loadImages();
            FORCE_REFRESH = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFavorite) {
            sendAnalyticsEvent(EVENT_OPEN_FAVORITE);
            FavoriteActivity.start(this);

            return true;
        }
        // Returning false leaves menu items other than the favorites entry to other handlers.
        return false;
    }

    public void sendAnalyticsEvent(String event) {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "sendAnalyticsEvent: its null");
            return;
        }
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    public void displayImages(List<ImageItem> images) {
        browseFragment.setList(images);
        hideProgressBar();
    }


    @Override
    public void displayMoreImages(List<ImageItem> images) {
        Log.e(TAG, "displayMoreImages: ");
        // Appends to the adapter directly; unlike displayImages, it leaves the progress bar as it
        // is.
        browseFragment.adapter.addList(images);
    }

    @Override
    public void displayError(String message) {
        // Stops the swipe spinner, then shows the no-wifi view only when nothing has been
        // displayed, so a failed page load keeps the images already on screen.
        if (browseFragment.isVisible()) browseFragment.swipeRefreshLayout.setRefreshing(false);
        if (browseFragment.adapter.getItemCount() == 0) {
            showNoWifi();
        }
        hideProgressBar();
        Log.e(TAG, "displayError: " + message);
    }

    @Override
    public void loadMore() {
        presenter.loadImages();
    }


}
