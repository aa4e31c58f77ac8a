/*
 * Keeps the app's boolean flags in one private SharedPreferences file named "app_prefs", behind a
 * static instance. init creates that instance, and getInstance returns null until init has run, so
 * no flag can be read or written before then.
 */
package common.base.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's boolean flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, SHOW_NON_PERSONALIZE_ADS), kept in
 * SharedPreferences. init runs once from ProjectorApp.onCreate.
 */
public class PrefManager {

    private static PrefManager instance;
    private final SharedPreferences prefs;

    private PrefManager(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefManager(context);
    }

    public static PrefManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
