// Stand-in for the ad network's listener (the ad network is not rebuilt): callers override the
// outcomes they care about; the others do nothing.
package com.elbera.wifihotspot.wifimobile;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }

    public void onAdError() {
    }
}
