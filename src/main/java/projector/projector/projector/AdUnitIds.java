package projector.projector.projector;

/**
 * Ad unit ids and the remove-ads product id. The ad SDKs here are stand-ins that never serve an ad,
 * so these are placeholders.
 */
public class AdUnitIds {
    /**
     * The AdMob app id separates its parts with '~'; the ad unit ids below use '/'.
     */
    public static final String appId = "ca-app-pub-0000000000000000~0000000000";
    public static final String interstitialUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    public static final String FACEBOOK_INTERSTITIAL_ID = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static final String APPNEXT_PLACEMENT_ID = "APPNEXT_PLACEMENT_ID";
    /**
     * Product id of the purchase that removes ads.
     */
    public static final String REMOVE_ADS_SKU = "remove_ads";
}
