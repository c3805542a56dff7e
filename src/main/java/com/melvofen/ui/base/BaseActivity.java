/*
 * Shared base for activities: loadAd puts an AdMob banner into the layout's adContainer and
 * requests an ad, and the show and hide helpers switch optional progressBar and noWifi views by
 * id.
 */
package com.melvofen.ui.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.melvofen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

//base activity class which implements admob and some other utility functions

public class BaseActivity extends AppCompatActivity {
    private FrameLayout adContainer;

    /**
     * The subclass layout must already be set and must contain a FrameLayout with id adContainer;
     * each call adds another AdView to it.
     */
    public void loadAd() {
        adContainer = findViewById(R.id.adContainer);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("0123456789ABCDEF");
        adView.loadAd(builder.build());

    }

    /**
     * Each helper looks the view up on every call and does nothing when the current layout has no
     * view with that id; hiding uses GONE so the view gives up its space.
     */
    protected void showProgressBar() {
        if (findViewById(R.id.progressBar) != null)
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        if (findViewById(R.id.progressBar) != null)
            findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    protected void showNoWifi() {
        if (findViewById(R.id.noWifi)!=null) findViewById(R.id.noWifi).setVisibility(View.VISIBLE);
    }

    protected void hideNoWifi() {
        if (findViewById(R.id.noWifi)!=null) findViewById(R.id.noWifi).setVisibility(View.GONE);
    }

}
