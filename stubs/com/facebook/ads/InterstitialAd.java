// Stand-in for Facebook's Audience Network SDK, which is a service not rebuilt here: it never serves an ad.
// loadAd reports onError (no fill) at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Synchronous here; the SDK answers later.
        listener.onError(this, new AdError());
    }

    public void show() {
    }

    public void destroy() {
    }
}
