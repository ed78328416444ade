// Stand-in for Facebook Audience Network's banner: a fill shows a plain "Ad" placeholder.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.AdRoundTrip;

public class AdView extends FrameLayout implements Ad {
    /**
     * The placement ID and size are ignored, unlike Audience Network, which requests them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        AdRoundTrip.answer(getContext(), () -> {
            AdRoundTrip.showBanner(this);
            config.adListener.onAdLoaded(this);
        }, () -> config.adListener.onError(this, AdError.NETWORK_ERROR));
    }

    public void destroy() {
    }
}
