/*
 * Hosts a BrowseFragment declared in its layout and fills it once from the database at creation.
 * The fragment's fields are used right after setContentView.
 */
package com.melvofen.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvofen.R;
import com.melvofen.model.AppDataManager;
import com.melvofen.ui.base.BaseActivity;
import com.melvofen.ui.browseFragment.BrowseFragment;

// lists the favorites kept in the database
public class FavoriteActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FavoriteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        BrowseFragment browseFragment = (BrowseFragment) getSupportFragmentManager().findFragmentById(R.id.browseFragment);
        // Disabling the swipe keeps a pull from starting a refresh, since no refresh listener is
        // set on this screen.
        browseFragment.swipeRefreshLayout.setEnabled(false);
        // The stored rows arrive on the main thread and replace the adapter's list.
        AppDataManager.getInstance(this).getFavorites().subscribe(browseFragment::setList);
    }
}
