// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions a() {
            return new NativeAdOptions();
        }
    }
}
