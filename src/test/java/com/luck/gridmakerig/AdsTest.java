/*
 * Checks which network fills each ad slot on the home screen under Robolectric. The stubbed
 * networks answer about one second after each load, with a fill when an active connected network
 * is reported and an error when none is. goOffline is also used by GalleryTest.
 */
package com.luck.gridmakerig;

import static com.luck.gridmakerig.SelectImageActivityTest.idle;
import static com.luck.gridmakerig.SelectImageActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Takes the network away and returns what gives it back. */
    @SuppressWarnings("deprecation")
    static Runnable goOffline() {
        // The current network info is read before it is cleared, so that the returned Runnable can
        // put back exactly what was there.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The stub reads connectivity when it answers, a second after the load, not when the load
        // starts. Restoring the network before the next idle therefore changes how every load
        // still pending is answered.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return () -> shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void onlineTheGoogleBannerAndTheFacebookNativeAdShow() {
        SelectImageActivity activity = start();
        // One second is enough for the first answer of each ad load to arrive.
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_banner).getVisibility());
        // An empty container means no Facebook fallback banner was added, because the Google
        // banner filled.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
        assertEquals("Ad for FB_NATIVE_PLACEMENT", ((TextView) activity.findViewById(R.id.native_ad_title)).getText());
    }

    @Test
    public void offlineEachAdFallsBackToTheOtherNetwork() {
        Runnable backOnline = goOffline();
        SelectImageActivity activity = start();
        idle(1000);
        ViewGroup bannerContainer = activity.findViewById(R.id.banner_container);
        // Offline, the Google banner fails, so a Facebook banner is added to the container as the
        // fallback.
        assertEquals(com.facebook.ads.AdView.class, bannerContainer.getChildAt(0).getClass());
        // The network comes back before the native slot's next load is answered, so that load
        // fills from the Google ad unit.
        backOnline.run();
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
        TextView headline = activity.findViewById(R.id.native_ad_container_google).findViewById(R.id.ad_headline);
        assertEquals("Ad for ca-app-pub-0000000000000000/0000000002", headline.getText());
    }

    @Test
    public void offlineTheNativeAdsStopAfterOneRetry() {
        Runnable backOnline = goOffline();
        SelectImageActivity activity = start();
        // Ten seconds offline gives the native slot time for its first load and its one retry,
        // which both fail. The two online seconds afterwards bring no further load, so the box
        // stays hidden.
        idle(10000);
        backOnline.run();
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
    }
}
