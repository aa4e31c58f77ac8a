// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
// A native ad's assets, as the app reads them: e() headline, c() body, d() call to action, f()
// icon, h() price, j() store, i() star rating, b() advertiser, k() video controller, a() destroy.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable a();
    }

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Image f();

    public abstract String h();

    public abstract Double i();

    public abstract String j();

    public abstract VideoController k();
}
