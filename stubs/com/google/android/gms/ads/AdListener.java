// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** 2 is a network error. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
