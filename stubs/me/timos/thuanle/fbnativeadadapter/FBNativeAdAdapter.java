// Replacement for the FBNativeAdAdapter library, which the registry does not serve: it shows the
// wrapped adapter's items with one Facebook native ad row after every interval of them.
package me.timos.thuanle.fbnativeadadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 900;
    private final String placementId;
    private final RecyclerView.Adapter adapter;
    private int interval;

    private FBNativeAdAdapter(String placementId, RecyclerView.Adapter adapter) {
        this.placementId = placementId;
        this.adapter = adapter;
    }

    private boolean isAd(int position) {
        return (position + 1) % (interval + 1) == 0;
    }

    /** The wrapped adapter's own index for a position that is not an ad row. */
    private int wrappedPosition(int position) {
        return position - position / (interval + 1);
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        return count + count / interval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : adapter.getItemViewType(wrappedPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_AD) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // An ad row here is a single text view that shows the advertiser's name once the ad loads,
        // not the library's full native ad layout.
        TextView adView = new TextView(parent.getContext());
        adView.setText("Ad");
        return new RecyclerView.ViewHolder(adView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            adapter.onBindViewHolder(holder, wrappedPosition(position));
            return;
        }
        NativeAd nativeAd = new NativeAd(holder.itemView.getContext(), placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ((TextView) holder.itemView).setText(nativeAd.getAdvertiserName());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static class Builder {
        private final FBNativeAdAdapter adapter;

        private Builder(FBNativeAdAdapter adapter) {
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter wrapped) {
            return new Builder(new FBNativeAdAdapter(placementId, wrapped));
        }

        public Builder adItemInterval(int interval) {
            adapter.interval = interval;
            return this;
        }

        /** Ad rows take a whole row of the grid. */
        public Builder enableSpanRow(GridLayoutManager layoutManager) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.isAd(position) ? layoutManager.getSpanCount() : 1;
                }
            });
            return this;
        }

        public FBNativeAdAdapter build() {
            return adapter;
        }
    }
}
