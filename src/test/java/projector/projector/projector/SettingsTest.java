/*
 * Exercises the settings screen and neighbouring screens: the ad-free purchase path with a stubbed
 * billing response, native-ad failure and the loading dialog's timing, offline handling, the EEA
 * consent form, the policy web pages, licences, about and up navigation. State shared across
 * screens lives in PrefManager flags and in BillingProcessor's static purchase response, and both
 * are set before an activity is created when that activity reads them during startup. Resetting
 * the response after each test keeps a successful purchase from leaking into the next test.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import common.base.app.prefs.PrefManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import projector.projector.projector.billing.BillingProcessor;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void unpaid() {
        BillingProcessor.setPurchaseResponse(BillingProcessor.RESPONSE_BILLING_UNAVAILABLE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent recorded by startActivity, so consecutive calls see consecutive starts;
     * with nothing started it throws on getComponent.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity checks report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void removeAdsAnswersUnpaidUnlessPaid() {
        AppSettings activity = Robolectric.setupActivity(AppSettings.class);
        View row = activity.findViewById(R.id.setting_rel_adfree);
        // Before any response is set in this test, a click must neither grant ad-free nor hide the
        // row.
        row.performClick();
        assertFalse(PrefManager.getInstance().getBoolean("REMOVE_ADS"));
        assertEquals(View.VISIBLE, row.getVisibility());

        // With response 7 the click must end in the already-purchased toast rather than a grant.
        BillingProcessor.setPurchaseResponse(7);
        row.performClick();
        assertEquals("Item already purchased.", ShadowToast.getTextOfLatestToast());

        // The flag is cleared so the following OK click proves the purchase itself sets it.
        PrefManager.getInstance().setBoolean("REMOVE_ADS", false);
        BillingProcessor.setPurchaseResponse(BillingProcessor.RESPONSE_OK);
        row.performClick();
        assertEquals("Ads removed successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefManager.getInstance().getBoolean("REMOVE_ADS"));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, row.getVisibility());

        // Screens created after the flag is set must hide their ad layout at startup, checked on
        // three different activities.
        for (Activity screen : new Activity[]{Robolectric.setupActivity(AppSettings.class),
                Robolectric.setupActivity(SelectFrActivity.class), Robolectric.setupActivity(ShareDoneActivity.class)}) {
            assertEquals(View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());
        }
    }

    @Test
    public void nativeAdFailsAndLoadingDialogCloses() {
        AppSettings activity = Robolectric.setupActivity(AppSettings.class);
        // The failure toast is already showing right after setup; the consent row stays hidden
        // because this test never sets EEA_USER.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_rel_admobconsent).getVisibility());
        // Still showing after 2 s of looper time and gone after 3 s pins the dialog's dismissal
        // between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void offlineHidesAdsAndConsentNeedsNetwork() {
        // The EEA flag and the offline state are set first because the screen reads both while
        // being created.
        PrefManager.getInstance().setBoolean("EEA_USER", true);
        goOffline();
        AppSettings activity = Robolectric.setupActivity(AppSettings.class);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        View consent = activity.findViewById(R.id.setting_rel_admobconsent);
        assertEquals(View.VISIBLE, consent.getVisibility());
        // Offline, a click may only toast: no alert dialog means the consent form never opened.
        consent.performClick();
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eeaUserGetsConsentFormBeforeAnyAd() {
        // With the EEA flag set before creation, the frames screen must create neither ad and show
        // the consent form instead.
        PrefManager.getInstance().setBoolean("EEA_USER", true);
        SelectFrActivity frames = Robolectric.setupActivity(SelectFrActivity.class);
        assertNull(frames.bannerAd);
        assertNull(frames.interstitialAd);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // The neutral button must lead to the consent policy screen; idle runs the posted work
        // before the start is checked.
        form.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Eu_Consent_PrivacyPolicy.class.getName(), started(frames));

        AppSettings settings = Robolectric.setupActivity(AppSettings.class);
        settings.findViewById(R.id.setting_rel_admobconsent).performClick();
        // The negative button on the settings consent form must record consent as set and choose
        // non-personalised ads.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(PrefManager.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(PrefManager.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
    }

    @Test
    public void policiesLicencesAboutAndUp() {
        Eu_Consent_PrivacyPolicy consent = Robolectric.setupActivity(Eu_Consent_PrivacyPolicy.class);
        WebView consentView = consent.findViewById(R.id.webView);
        // The consent screen loads its policy URL during creation.
        assertEquals("https://policy.example/consent_policy.htm", shadowOf(consentView).getLastLoadedUrl());
        // A redirect starts a second page before the first finishes: one dialog stays at most.
        shadowOf(consentView).getWebViewClient().onPageStarted(consentView, "https://policy.example/", null);
        // Holds the dialog from the first page start: the second start must dismiss it and show a
        // new one, and the finish must dismiss that one.
        Dialog redirected = ShadowDialog.getLatestDialog();
        shadowOf(consentView).getWebViewClient().onPageStarted(consentView, "https://policy.example/consent_policy.htm", null);
        assertFalse(redirected.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(consentView).getWebViewClient().onPageFinished(consentView, "https://policy.example/consent_policy.htm");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppSettings activity = Robolectric.setupActivity(AppSettings.class);
        ActionBar bar = activity.getActionBar();
        assertEquals("Settings", bar.getTitle());
        // Masks the display options to check that the up arrow is enabled.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        activity.findViewById(R.id.setting_rel_privacy).performClick();
        assertEquals(PrivacyPolicy.class.getName(), started(activity));
        PrivacyPolicy privacy = Robolectric.setupActivity(PrivacyPolicy.class);
        assertEquals("https://policy.example/privacy_policy.htm", shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());

        activity.findViewById(R.id.setting_rel_license).performClick();
        // The licence row opens an alert whose view is a WebView filled through
        // loadDataWithBaseURL, and its HTML must name Picasso.
        WebView notices = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(shadowOf(notices).getLastLoadDataWithBaseURL().data.contains("Picasso"));

        activity.findViewById(R.id.about_rel).performClick();
        assertEquals(AboutActivity.class.getName(), started(activity));
        TextView about = Robolectric.setupActivity(AboutActivity.class).findViewById(R.id.about_text);
        assertEquals("Photo Frame\nVersion 1.0", about.getText().toString());

        // A RoboMenuItem with android.R.id.home stands for a tap on the up arrow, which must
        // finish the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
