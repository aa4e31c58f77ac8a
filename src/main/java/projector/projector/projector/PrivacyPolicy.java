/*
 * Shows a hosted privacy policy page in a WebView with no title bar and with zoom enabled, and
 * closes on Back.
 */
package projector.projector.projector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicy extends Activity {
    protected WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_policy);

        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        // Wide viewport plus overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Enable zooming
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        refreshWebView(webView);
    }


    /**
     * Loads the same fixed page each time; onCreate passes the WebView itself as the argument.
     */
    public void refreshWebView(View v) {
        webView.loadUrl("https://policy.example/privacy_policy.htm");
    }

    void closePolicy(){
        finish();
    }

    /**
     * Finishes without calling super, so Back does not step through the WebView's history.
     */
    @Override
    public void onBackPressed() {
        closePolicy();
    }

}
