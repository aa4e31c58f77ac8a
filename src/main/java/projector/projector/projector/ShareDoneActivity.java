/*
 * Final screen: shows the result bitmap and offers to share the saved photo file, go to the album
 * screen, or go home. Going home or to the album finishes each earlier screen registered in a
 * static currentActivity or mainActivity field, then this one, and the album route starts a new
 * album screen. The home route may call the interstitial's c() first, and the listener's a() then
 * continues to goHome. Ad setup uses the same preference, network and consent checks as the frame
 * picker and runs again in every onResume.
 */
package projector.projector.projector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.base.app.prefs.PrefManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ShareDoneActivity extends Activity {
    ImageView shareImageView, shareButton, folderButton, homeButton;

    AdView bannerAd;
    InterstitialAd interstitialAd;
    AdRequest bannerRequest, interstitialRequest;
    RelativeLayout adLayout;

    /**
     * Set in initViews and cleared in onDestroy only while it still points at this instance.
     */
    public static Activity currentActivity;

    /**
     * The early returns hide the ad container when ads are removed or the device is offline;
     * loadAds runs only when no EEA consent is pending.
     */
    private void setupAds() {
        if(PrefManager.getInstance().getBoolean("REMOVE_ADS")) {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
            return;
        }
        if(!AdHelper.isNetworkAvailable(this)) {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
            return;
        }

        if (PrefManager.getInstance().getBoolean("EEA_USER") && !PrefManager.getInstance().getBoolean("ADS_CONSENT_SET")) {
            AdHelper.requestConsent(this, currentActivity);
        } else {
            loadAds();
        }
    }

    /**
     * interstitialAd stays null until loadAds creates it, so when ads are skipped Home goes
     * straight to goHome; otherwise b() chooses between calling c() and goHome.
     */
    private void showInterstitialOrGoHome() {
        if(interstitialAd != null) {
            if(interstitialAd.b()) {
                interstitialAd.c();

            } else {
                goHome();
            }
        } else {
            goHome();
        }
    }

    /**
     * The extras bundle is built on each call but attached only when SHOW_NON_PERSONALIZE_ADS is
     * set.
     */
    private void loadAds() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            extras.putInt("rdp", 1);

            if (PrefManager.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {

                bannerRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitialRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {

                bannerRequest = new AdRequest.Builder().build();
                interstitialRequest = new AdRequest.Builder().build();
            }
            bannerAd = findViewById(R.id.banner_ad);
            bannerAd.loadAd(bannerRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdUnitIds.interstitialUnitId);
            interstitialAd.loadAd(interstitialRequest);
            // The listener's a() calls goHome after super.a(), so navigation continues from the
            // listener rather than from showInterstitialOrGoHome.
            interstitialAd.setAdListener(new AdListener() {

                public void d() {
                }


                public void onAdFailedToLoad(int errorCode) {
                }

                public void a() {
                    super.a();
                    goHome();
                }
            });
        } catch (Exception e)
        {
            // A failure, for example a missing banner view, skips the rest of the setup and can
            // leave interstitialAd null.
            e.printStackTrace();
        }

    }

    /**
     * setContentView must run before the findViewById calls below.
     */
    private void initViews() {
        setContentView(R.layout.activity_share_page);
        currentActivity = this;
        shareImageView = findViewById(R.id.share_image);
        // shareBitmap is optional; when it is null the ImageView keeps what the layout gives it.
        if(ProjectorApp.shareBitmap != null) {
            shareImageView.setImageBitmap(ProjectorApp.shareBitmap);
        }

        shareButton = findViewById(R.id.share);
        folderButton = findViewById(R.id.folder_folder);

        homeButton = findViewById(R.id.home);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAlbum();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialOrGoHome();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Finishes each registered earlier screen, skipping null ones, then this activity, leaving
     * whatever activity is still beneath them in the task.
     */
    protected void goHome() {
        if(AlbumeFolderActivity.currentActivity != null) {
            AlbumeFolderActivity.currentActivity.finish();
        }
        if(SelectFrActivity.currentActivity != null) {
            SelectFrActivity.currentActivity.finish();
        }
        if(EditorActivity.mainActivity != null) {
            EditorActivity.mainActivity.finish();
        }
        if(TextActivity.currentActivity != null) {
            TextActivity.currentActivity.finish();
        }
        finish();
    }

    /**
     * Same teardown as goHome, including the album screen itself, then a new AlbumeFolderActivity
     * is started before this one finishes.
     */
    protected void goToAlbum() {
        if(AlbumeFolderActivity.currentActivity != null) {
            AlbumeFolderActivity.currentActivity.finish();
        }
        if(SelectFrActivity.currentActivity != null) {
            SelectFrActivity.currentActivity.finish();
        }
        if(EditorActivity.mainActivity != null) {
            EditorActivity.mainActivity.finish();
        }
        if(TextActivity.currentActivity != null) {
            TextActivity.currentActivity.finish();
        }

        // Started while this activity is still running, then this one finishes, so the new album
        // screen ends up on top.
        startActivity(new Intent(this, AlbumeFolderActivity.class));
        finish();
    }

    /**
     * Shares the file at ProjectorApp.photoPath through a chooser titled "Share via".
     */
    protected void shareImage() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        // The path is trimmed before the File is built, so stray whitespace around it is dropped;
        // a null photoPath throws NullPointerException at trim.
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ProjectorApp.photoPath.trim())));
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Ads are checked again whenever the screen returns, for example after coming back from the
     * share chooser.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupAds();
    }

    @Override
    protected void onDestroy() {
        // The static reference would keep this destroyed screen alive.
        if (currentActivity == this) {
            // Comparing with this means a newer instance that has already registered itself is not
            // cleared.
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Back runs the default handling, then takes the same path as the home button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialOrGoHome();
    }
}
