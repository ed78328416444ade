// Stand-in for the ad networks' servers (Google Mobile Ads and Facebook Audience Network are not
// called here): a load is answered on the main thread about a second later, as a network round
// trip would be; the answer is a fill while the device reports a connected network, else an error.
package adnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdRoundTrip {
    private AdRoundTrip() {
    }

    @SuppressWarnings("deprecation")
    public static void answer(Context context, Runnable fill, Runnable networkError) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            (network != null && network.isConnected() ? fill : networkError).run();
        }, 1000);
    }

    /** The plain placeholder a filled banner shows. */
    public static void showBanner(android.view.ViewGroup banner) {
        android.widget.TextView placeholder = new android.widget.TextView(banner.getContext());
        placeholder.setText("Ad");
        banner.removeAllViews();
        banner.addView(placeholder);
    }
}
