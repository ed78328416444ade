/*
 * Shows the images of one gallery folder in a two-column grid and returns the picked image's path
 * to the caller. The folder index comes from the "value" extra (0 if absent) and selects an entry
 * in the static GallaryFolderActivity.al_images list. Both this screen and PhotosListAdapter read
 * that list, so it must be filled before this screen starts. Picking a tile puts the path under
 * "path" in a RESULT_OK intent and finishes. A bottom banner tries Google first and falls back to
 * a Facebook banner when it fails.
 */
package com.luck.gridmakerig.Gallary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.luck.gridmakerig.R;

import me.timos.thuanle.fbnativeadadapter.FBNativeAdAdapter;

public class PhotosActivity extends AppCompatActivity {

    PhotosListAdapter photosListAdapter;
    RecyclerView rvFolder;
    GridLayoutManager layoutManager;
    /**
     * Index of the folder entry in GallaryFolderActivity.al_images whose images are listed and
     * returned.
     */
    int int_position;
    /**
     * Facebook fallback banner; stays null until the first Google banner failure, and onDestroy
     * only releases it when set.
     */
    AdView adView_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        Toolbar toolbar = findViewById(R.id.ToolbarActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LoadAdd();
        int_position = getIntent().getIntExtra("value", 0);
        rvFolder = findViewById(R.id.rvFolder);
        // Two columns; the same manager is handed to the ad wrapper below through enableSpanRow.
        layoutManager = new GridLayoutManager(this, 2);
        rvFolder.setLayoutManager(layoutManager);

        photosListAdapter = new PhotosListAdapter(this, GallaryFolderActivity.al_images, int_position) {
            @Override
            public void onClickItem(int position) {
                Intent returnIntent = new Intent();
                // Reads from the same folder entry the adapter draws from, so position must index
                // that folder's path list.
                returnIntent.putExtra("path", GallaryFolderActivity.al_images.get(int_position).getAl_imagepath().get(position));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        };
        // The photo adapter is wrapped by a builder given a native ad placement ID, an interval of
        // 6 and the grid manager; the wrapper, not photosListAdapter, is the one set on the list.
        FBNativeAdAdapter adapter = FBNativeAdAdapter.Builder.with(getString(R.string.facebook_native_recycle_id), photosListAdapter).adItemInterval(6).enableSpanRow(layoutManager).build();
        rvFolder.setAdapter(adapter);

    }

    private void LoadAdd() {
        // The ads SDK is initialised with the app ID before the first banner request is made.
        MobileAds.initialize(getApplicationContext(), getString(R.string.AppID));
        LoadBannerG();
    }

    /**
     * A failed Google banner load switches to the Facebook banner, which is made only once.
     */
    private void LoadBannerG() {
        com.google.android.gms.ads.AdView adView = findViewById(R.id.adView1);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the first Google failure builds the Facebook view; any later failure finds
                // adView_banner set and just ends here.
                if (adView_banner == null) {
                    LoadBannerF();
                }
                super.onAdFailedToLoad(errorCode);
            }

        });

    }

    private void LoadBannerF() {
        adView_banner = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer_banner = findViewById(R.id.banner_container);
        adContainer_banner.addView(adView_banner);
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook error goes back to a fresh Google request. Since adView_banner is
                // already set, another Google failure builds no second Facebook view, so the two
                // do not keep bouncing.
                LoadBannerG();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView_banner.loadAd(adView_banner.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
    }

    @Override
    protected void onDestroy() {
        // The Facebook banner exists only if the Google banner failed at least once.
        if (adView_banner != null) {
            adView_banner.destroy();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as back, leaving without setting a result; super is still
            // called afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
