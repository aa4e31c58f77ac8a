/*
 * Static helpers for ad setup. storeEeaUser compares the device locale's country with a fixed list
 * of codes and saves the EEA_USER flag. isNetworkAvailable checks for a connected active network.
 * requestConsent shows a dialog that cannot be cancelled, and its two answer buttons save
 * ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS through PrefManager, which must already be
 * initialised.
 */
package projector.projector.projector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.base.app.prefs.PrefManager;

import java.util.Arrays;
import java.util.List;

/**
 * Network check and the ads consent form that EEA users get before any ad is requested.
 */
public class AdHelper {

    /**
     * Upper-case two-letter country codes, matched exactly against the locale's country code.
     */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    /**
     * Stores EEA_USER: true when the country of the device's locale is in the EEA.
     */
    public static void storeEeaUser(Context context) {
        // Only the first locale in the configuration's list counts; a locale with no country
        // matches no entry, so the flag is saved as false.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        PrefManager.getInstance().setBoolean("EEA_USER", EEA_COUNTRIES.contains(country));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and that is reported as false.
        return info != null && info.isConnected();
    }

    /**
     * Asks for personalised or non-personalised ads and saves the choice; the neutral button opens
     * the consent policy.
     */
    public static void requestConsent(final Context context, final Activity activity) {
        // With cancelling disabled the user can leave only through a button. Any AlertDialog
        // button also closes the dialog, so Privacy policy opens the policy screen without saving
        // a consent, and ADS_CONSENT_SET keeps its earlier value.
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("We show ads to keep this app free. May our partners use your data to show you personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Personalised ads, so the non-personalised flag is saved as false.
                        saveConsent(false);
                    }
                })
                .setNegativeButton("Non-personalised ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(true);
                    }
                })
                .setNeutralButton("Privacy policy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, Eu_Consent_PrivacyPolicy.class));
                    }
                })
                .show();
    }

    private static void saveConsent(boolean nonPersonalized) {
        PrefManager.getInstance().setBoolean("ADS_CONSENT_SET", true);
        PrefManager.getInstance().setBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
    }
}
