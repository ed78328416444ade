// Stand-in for Google Mobile Ads: nothing to set up, as no ad service is called.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
