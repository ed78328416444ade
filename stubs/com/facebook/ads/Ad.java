// Stand-in for Facebook Audience Network: an ad and the load config its loadAd takes.
package com.facebook.ads;

public interface Ad {
    class LoadAdConfig {
        AdListener adListener;

        public LoadAdConfig withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
