/*
 * Settings screen that offers ad removal by in-app purchase, ad consent, a privacy policy,
 * licenses and an about page, and shows ads unless they were removed. onCreate runs initViews and
 * then setupAds, because setupAds relies on the rows and dividers that initViews finds. Preference
 * flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, SHOW_NON_PERSONALIZE_ADS) decide which rows appear
 * and whether ads load. When ads load, a native ad is requested at once, and a shared Handler
 * shows a loading dialog after 2 seconds and starts an interstitial after 3 seconds. The
 * interstitial callbacks dismiss that dialog. onBackPressed and onDestroy cancel both posted
 * runnables.
 */
package projector.projector.projector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import common.base.app.prefs.PrefManager;

import de.psdev.licensesdialog.LicensesDialog;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import projector.projector.projector.billing.BillingProcessor;
import projector.projector.projector.billing.BillingResult;
import projector.projector.projector.billing.PurchaseInfo;

public class AppSettings extends AppCompatActivity {

    /**
     * Set in initViews and passed to AdHelper.requestConsent; onDestroy clears it only while it
     * still points at this instance, so a newer settings screen keeps its own reference.
     */
    public static Activity currentActivity;
    TextView adFreeLabel, admobConsentLabel, privacyLabel, licenseLabel;
    RelativeLayout adFreeRow, admobConsentRow, privacyRow, licenseRow, aboutRow;
    View adFreeDivider, consentDivider;
    LinearLayout adLayout;
    /**
     * Read from the EEA_USER preference in initViews; when it is false the consent row and its
     * divider are hidden together.
     */
    boolean isEeaUser = false;
    /**
     * Shared by setupAds, which posts the two runnables below, and by onBackPressed and onDestroy,
     * which remove them with the same runnable instances.
     */
    Handler handler = new Handler();
    /**
     * Created by loadingRunnable and dismissed by the interstitial's onAdLoaded or onError, so the
     * dialog has to exist before either callback fires.
     */
    ProgressDialog loadingDialog;
    /**
     * Each run builds a new interstitial and keeps it in the interstitialAd field, so onDestroy
     * can destroy the last one created.
     */
    Runnable interstitialRunnable = new Runnable() {
        @Override
        public void run() {
            interstitialAd = new InterstitialAd(AppSettings.this, AdUnitIds.FACEBOOK_INTERSTITIAL_ID);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // This works because loadingRunnable is posted at 2000 ms and this runnable at
                    // 3000 ms, so the dialog was already created when the load fails.
                    loadingDialog.dismiss();

                    // Fall back to an Appnext interstitial when the Facebook one fails
                    final Interstitial appnextInterstitial = new Interstitial(AppSettings.this, AdUnitIds.APPNEXT_PLACEMENT_ID);
                    appnextInterstitial.loadAd();
                    appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                            // The fallback ad is shown as soon as it reports loaded; nothing else
                            // keeps a reference to it.
                            appnextInterstitial.showAd();
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The dialog closes first so the interstitial is shown over the settings
                    // screen and not behind the dialog.
                    loadingDialog.dismiss();
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // Loading is asynchronous, and its outcome arrives only through the listener set
            // above.
            interstitialAd.loadAd();
        }
    };
    Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // The empty title leaves only the message; the last argument makes the progress
            // indicator indeterminate.
            loadingDialog = ProgressDialog.show(AppSettings.this, "", "Ads Loading. Please wait...", true);
        }
    };
    UnifiedNativeAdView nativeAdView;
    private UnifiedNativeAd nativeAd;
    private BillingProcessor billingHelper;
    InterstitialAd interstitialAd;

    /**
     * Binds each asset slot of the inflated ad_unified layout by view id, then fills the slots one
     * by one. A null value hides its view, and a non-null value is written and made visible. Most
     * slots use INVISIBLE and keep their space in the layout, while the icon uses GONE and
     * collapses.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // GONE here, unlike the other slots, lets the icon's space collapse when the ad has none.
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every slot is filled and registered, so the ad view is handed a fully
        // set-up layout.
        adView.setNativeAd(nativeAd);

        VideoController videoController = nativeAd.k();

        // The callbacks are attached only when this check passes; the overriding method just calls
        // super.
        if (videoController.a()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    /**
     * Returns AdMob network extras that ask for non-personalized ads (npa "1") and restricted data
     * processing (rdp 1). loadNativeAd attaches them only when SHOW_NON_PERSONALIZE_ADS is true.
     */
    public Bundle buildNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        extras.putInt("rdp", 1);
        return extras;
    }

    /**
     * Inflates the layout, starts billing setup, finds every row, label and divider, and wires the
     * click handlers. The view fields it sets are used later by setupAds and by the purchase
     * callback.
     */
    private void initViews() {
        setContentView(R.layout.app_settings);
        ActionBar actionBar = getSupportActionBar();
        actionBar.d(true);
        actionBar.a("Settings");
        currentActivity = AppSettings.this;
        billingHelper = new BillingProcessor(AppSettings.this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Setup is asynchronous, and its result is only logged under the tag InApp; nothing here
        // waits for it before enabling the purchase row.
        billingHelper.startSetup(new BillingProcessor.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {
                String resultStr;
                if (result.isSuccess())
                    resultStr = "In-app set up OK";
                else
                    resultStr = "Failed: " + result;
                Log.e("InApp", resultStr);
            }
        });

        adFreeLabel = findViewById(R.id.setting_lbl_adfree);
        admobConsentLabel = findViewById(R.id.setting_lbl_admobconsent);
        privacyLabel = findViewById(R.id.setting_lbl_privacy);
        licenseLabel = findViewById(R.id.setting_lbl_license);
        adFreeRow = findViewById(R.id.setting_rel_adfree);
        admobConsentRow = findViewById(R.id.setting_rel_admobconsent);
        privacyRow = findViewById(R.id.setting_rel_privacy);
        licenseRow = findViewById(R.id.setting_rel_license);
        aboutRow = findViewById(R.id.about_rel);
        adFreeDivider = findViewById(R.id.setting_view_1);
        consentDivider = findViewById(R.id.setting_view_3);

        isEeaUser = PrefManager.getInstance().getBoolean("EEA_USER");
        if (!isEeaUser) {
            admobConsentRow.setVisibility(View.GONE);
            consentDivider.setVisibility(View.GONE);
        } else {
            admobConsentRow.setVisibility(View.VISIBLE);
            consentDivider.setVisibility(View.VISIBLE);
        }


        aboutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AppSettings.this, AboutActivity.class);
                startActivity(i);
            }
        });
        adFreeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase(AdUnitIds.REMOVE_ADS_SKU);
            }
        });
        admobConsentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A consent request needs a network connection, so without one only a toast
                // appears.
                if (AdHelper.isNetworkAvailable(AppSettings.this))
                    AdHelper.requestConsent(AppSettings.this, AppSettings.currentActivity);
                else
                    AppUtils.showToast(AppSettings.this, "Please enable your internet connection!");
            }
        });
        privacyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        licenseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or showing the licenses dialog is printed rather
                // than allowed to end the activity.
                try {
                    showLicense();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Starts the purchase flow with request code 10001. onActivityResult passes activity results
     * to billingHelper, which reports whether it handled them. Both a success and response 7 store
     * REMOVE_ADS=true and hide the ad area, the ad-free row and its divider. Other outcomes change
     * nothing.
     */
    private void launchPurchase(String upgradeItemID) {
        billingHelper.launchPurchaseFlow(this, upgradeItemID, 10001, new BillingProcessor.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, PurchaseInfo info) {
                try {
                    if (result.isSuccess()) {
                        AppUtils.showToast(AppSettings.this, "Ads removed successfully.");
                        PrefManager.getInstance().setBoolean("REMOVE_ADS", true);

                        // adLayout is looked up again here because setupAds assigns the field only
                        // on its no-ads path.
                        adLayout = AppSettings.this.findViewById(R.id.ad_layout);
                        adLayout.setVisibility(View.GONE);
                        adFreeRow.setVisibility(View.GONE);
                        adFreeDivider.setVisibility(View.GONE);
                    } else if (result.getResponse() == 7) {
                        // 7: the item is already owned
                        AppUtils.showToast(AppSettings.this, "Item already purchased.");
                        PrefManager.getInstance().setBoolean("REMOVE_ADS", true);

                        adLayout = AppSettings.this.findViewById(R.id.ad_layout);
                        adLayout.setVisibility(View.GONE);
                        adFreeRow.setVisibility(View.GONE);
                        adFreeDivider.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The billing helper is created in initViews; until then every result is dropped, super
        // included.
        if (billingHelper == null) return;
        // handleActivityResult reports whether the result belonged to the billing flow; only a
        // result that it did not handle goes on to super.
        boolean handled = billingHelper.handleActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Chooses one of three paths. With REMOVE_ADS true or no network, the ad area and ad-free row
     * are hidden. For example, an EEA user with REMOVE_ADS false, online and ADS_CONSENT_SET false
     * only gets a consent request, and no ad loads this time. Any other online user gets a native
     * ad now, the loading dialog at 2 s and the interstitial at 3 s.
     */
    private void setupAds() {
        boolean isAdsRemoved = PrefManager.getInstance().getBoolean("REMOVE_ADS");

        if (isAdsRemoved || !AdHelper.isNetworkAvailable(this)) {
            adLayout = AppSettings.this.findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
            adFreeRow.setVisibility(View.GONE);
            adFreeDivider.setVisibility(View.GONE);
        } else {
            boolean isEeaUser = PrefManager.getInstance().getBoolean("EEA_USER");
            boolean isConsentSet = PrefManager.getInstance().getBoolean("ADS_CONSENT_SET");

            if (isEeaUser && !isConsentSet) {
                AdHelper.requestConsent(this, currentActivity);
            } else {
                loadNativeAd();
                // The dialog delay must stay shorter than the interstitial delay, since the
                // interstitial callbacks dismiss the dialog.
                handler.postDelayed(loadingRunnable, 2000);
                handler.postDelayed(interstitialRunnable, 3000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removing both pending runnables before finish keeps the dialog and interstitial from
        // appearing after the user leaves.
        handler.removeCallbacks(loadingRunnable);
        handler.removeCallbacks(interstitialRunnable);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupAds();
    }

    @Override
    protected void onDestroy() {
        // The same cancellation as on back press covers other ways the activity ends, and then the
        // held ads are released.
        handler.removeCallbacks(loadingRunnable);
        handler.removeCallbacks(interstitialRunnable);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.a();
        }
        // The static reference would keep this destroyed screen alive.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    private void openPrivacyPolicy() {
        Intent i = new Intent(this, PrivacyPolicy.class);
        startActivity(i);
    }

    private void showLicense() {
        LicensesDialog.Builder builder = new LicensesDialog.Builder(AppSettings.this);
        builder.setNotices(R.raw.license);
        final LicensesDialog license = builder.build();
        license.show();
    }

    /**
     * Builds an AdLoader for the native ad unit with a listener that places each loaded ad into
     * ad_layout. A failure only shows a toast. The request carries the non-personalized extras
     * when the preference asks for them.
     */
    private void loadNativeAd() {
        boolean showNonPersonalizedAds = PrefManager.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS");

        AdLoader.Builder builder = new AdLoader.Builder(AppSettings.this, AdUnitIds.NATIVE_AD_UNIT_ID);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // An earlier ad, if any, has a() called on it before the field is replaced, the
                // same call onDestroy makes on the current one.
                if (AppSettings.this.nativeAd != null) {
                    AppSettings.this.nativeAd.a();
                }
                AppSettings.this.nativeAd = nativeAd;

                LinearLayout adLayout = findViewById(R.id.ad_layout);
                // The view is inflated with no parent, and the old children are cleared before it
                // is added, so ad_layout holds only the newest ad.
                nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAd(nativeAd, nativeAdView);
                adLayout.removeAllViews();
                adLayout.addView(nativeAdView);
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .a();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The toast shows the raw numeric error code from the ad SDK.
                Toast.makeText(AppSettings.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).a();

        AdRequest.Builder adRequestBuilder;

        // With the preference off, a plain request goes out, with no extra network bundle.
        if (showNonPersonalizedAds) {
            adRequestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, buildNonPersonalizedExtras());
        } else {
            adRequestBuilder = new AdRequest.Builder();
        }

        adLoader.loadAd(adRequestBuilder.build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button finishes the screen, and the item is still passed to super.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
