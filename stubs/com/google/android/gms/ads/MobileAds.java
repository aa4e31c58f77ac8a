// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
