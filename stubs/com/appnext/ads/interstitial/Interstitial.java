// Stand-in for the Appnext ads SDK, which is a service not rebuilt here: it never serves an ad.
// loadAd loads nothing, so the loaded callback is never called.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
    }

    public void showAd() {
    }
}
