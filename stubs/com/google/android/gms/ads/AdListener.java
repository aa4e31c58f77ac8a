// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
// The callbacks as the app names them: a() the ad closed, d() the ad loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
