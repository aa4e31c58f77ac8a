// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
// The class that names the AdMob network for extras bundles.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
