// Stand-in for Facebook Audience Network's native ad: its texts name the placement it was loaded
// for.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import adnetwork.AdRoundTrip;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        AdRoundTrip.answer(context, () -> config.adListener.onAdLoaded(this),
                () -> config.adListener.onError(this, AdError.NETWORK_ERROR));
    }

    /**
     * Text is made from the placement ID, whereas Audience Network returns the advertiser name the
     * server sent.
     */
    public String getAdvertiserName() {
        return "Ad for " + placementId;
    }

    public String getAdBodyText() {
        return "A native ad of placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
