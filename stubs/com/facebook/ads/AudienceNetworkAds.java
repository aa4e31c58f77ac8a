// Stand-in for Facebook's Audience Network SDK, which is a service not rebuilt here: it never serves an ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
