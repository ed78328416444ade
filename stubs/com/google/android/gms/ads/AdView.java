// Stand-in for Google Mobile Ads' banner: a fill shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adnetwork.AdRoundTrip;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, no ad unit or ad size has to be set before loading.
     */
    public void loadAd(AdRequest request) {
        AdRoundTrip.answer(getContext(), () -> {
            AdRoundTrip.showBanner(this);
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(2));
    }
}
