/*
 * Shows a grid of the bundled frame drawables. When one is tapped it decodes that frame into
 * ProjectorApp.frameBitmap and opens EditorActivity, or first calls the interstitial's c() when
 * b() returns true. Ads are set up on every onResume: hidden when the REMOVE_ADS preference is set
 * or there is no network, passed to AdHelper.requestConsent for EEA users with no recorded
 * consent, and loaded otherwise. The activity stores itself in a static field so that
 * ShareDoneActivity can finish it later.
 */
package projector.projector.projector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.app.prefs.PrefManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import projector.projector.projector.adapter.FrameAdapter;
import projector.projector.projector.model.FrameItem;

/**
 * Activity for picking a frame.
 */

public class SelectFrActivity extends Activity {

    GridView frameGrid;
    FrameItem frameItem;
    /**
     * Rebuilt by loadFrames, then shared as ProjectorApp.frameItems; the same list object backs
     * the grid adapter.
     */
    ArrayList<FrameItem> frames = new ArrayList<>();
    Typeface typeface;
    FrameAdapter adapter= null;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    RelativeLayout adLayout;
    AdRequest  bannerRequest, interstitialRequest;

    /**
     * Set in initViews; ShareDoneActivity finishes the activity through this field.
     */
    public static Activity currentActivity;

    /**
     * Runs from onResume, so the checks repeat each time the screen returns; both early returns
     * hide the whole ad container.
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

        // EEA users whose consent is not yet recorded go through the consent flow instead of
        // loading ads here.
        if (PrefManager.getInstance().getBoolean("EEA_USER") && !PrefManager.getInstance().getBoolean("ADS_CONSENT_SET")) {
            AdHelper.requestConsent(this, currentActivity);
        } else {
            loadAds();
        }
    }

    /**
     * Builds banner and interstitial requests and attaches the extras bundle only when
     * SHOW_NON_PERSONALIZE_ADS is set, then loads both. An exception is printed and the rest of
     * the setup is skipped.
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

            // A new interstitial is created on each call, replacing the one
            // showInterstitialOrEditor would otherwise use.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdUnitIds.interstitialUnitId);
            interstitialAd.loadAd(interstitialRequest);
            // The listener declares a and d without @Override; a calls super.a() and then opens
            // the editor.
            interstitialAd.setAdListener(new AdListener() {

                public void d() {
                }


                public void onAdFailedToLoad(int errorCode) {
                }

                public void a() {
                    super.a();
                    openEditor();
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * setContentView must run before the findViewById calls; the header gets the font loaded from
     * assets.
     */
    private void initViews() {
        setContentView(R.layout.page_frame);
        currentActivity = this;

        typeface = Typeface.createFromAsset(getAssets(), ProjectorApp.fontFileName);
        TextView headerText = findViewById(R.id.fhgdbn);
        headerText.setTypeface(typeface);

        frameGrid = findViewById(R.id.frames_grid);
        loadFrames();

        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based while drawables are numbered from 1, so tapping the first
                // cell loads framePrefix + "1".
                ProjectorApp.selectedFrame = position;
                String frameName = ProjectorApp.framePrefix + (position+1);
                // getIdentifier returns 0 when no drawable has that name.
                int frameId = getResources().getIdentifier(frameName, "drawable", getPackageName());
                ProjectorApp.frameBitmap = BitmapFactory.decodeResource(getResources(), frameId);
                showInterstitialOrEditor();
            }
        });

    }

    protected void openEditor() {
        startActivity(new Intent(this, EditorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Decodes all frameCount drawables up front; with frameCount 10 the names run from "aa1" to
     * "aa10".
     */
    protected void loadFrames() {
        // Cleared first so that repeated calls do not duplicate entries.
        frames.clear();
        int frameId;
        for (int i=1; i<= ProjectorApp.frameCount; i++) {
                frameItem = new FrameItem();
                String frameName = ProjectorApp.framePrefix + i;
                frameId = getResources().getIdentifier(frameName, "drawable", getPackageName());
                frameItem.bitmap = BitmapFactory.decodeResource(getResources(), frameId);
                frames.add(frameItem);
        }
        ProjectorApp.frameItems = frames;
        adapter = new FrameAdapter(this, frames);
        frameGrid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupAds();
    }

    /**
     * interstitialAd stays null until loadAds creates it: with ads removed, no network or consent
     * pending, the editor opens directly. Otherwise b() decides between calling c() and opening
     * the editor.
     */
    protected void showInterstitialOrEditor() {
        if(interstitialAd != null) {

            if(interstitialAd.b()) {
                interstitialAd.c();
            } else {
                openEditor();
            }
        } else {
            openEditor();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
