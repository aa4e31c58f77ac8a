// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
// b() says whether an ad is loaded (never), c() shows it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
