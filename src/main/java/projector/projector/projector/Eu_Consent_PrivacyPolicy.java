/*
 * Shows the consent privacy policy page in a WebView, with a loading dialog that opens as each
 * page starts and closes when it finishes. The dialog and its message view are static, so the
 * static hideLoading can reach them, and onDestroy dismisses and clears them.
 */
package projector.projector.projector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class Eu_Consent_PrivacyPolicy extends Activity {

	protected WebView policyWebView;
	private static Dialog loadingDialog;
	private static TextView loadingMessage;

	private void showLoading(String message) { showLoadingDialog(message);
	}

	static void hideLoading() {
		dismissLoadingDialog();
	}

	/**
	 * Keeps every link inside this WebView instead of handing it to another app, and drives the
	 * loading dialog from page start and finish events.
	 */
	private class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			hideLoading();
		}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
			// Each page start, redirects included, replaces the loading dialog; showLoadingDialog
			// dismisses the one before.
			showLoading("Fetching Privacy & Policy");
        }
    }

	void closePolicy() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen at once rather than stepping back through pages the WebView has
		// visited.
		closePolicy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consent_policy);
		policyWebView = findViewById(R.id.webView);
		policyWebView.setWebViewClient(new PolicyWebViewClient());

		// A wide viewport with overview mode fits the page width to the screen, and the zoom
		// settings let the user enlarge the text.
		policyWebView.getSettings().setUseWideViewPort(true);
		policyWebView.getSettings().setLoadWithOverviewMode(true);
		policyWebView.getSettings().setSupportZoom(true);
		policyWebView.getSettings().setBuiltInZoomControls(true);

		refreshWebView(policyWebView);
	}

	@Override
	protected void onDestroy() {
		// The static dialog would keep this finished activity and its window alive.
		dismissLoadingDialog();
		loadingDialog = null;
		loadingMessage = null;
		super.onDestroy();
	}

	/**
	 * The view argument is unused; the fixed policy page is always loaded into policyWebView.
	 */
	public void refreshWebView(View view) {
		String url = "https://policy.example/consent_policy.htm";
		policyWebView.loadUrl(url);
	}

	public void showLoadingDialog(String message) {
		dismissLoadingDialog();
		loadingDialog = new Dialog(Eu_Consent_PrivacyPolicy.this, R.style.TransparentBackground);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.consent_loading);
		loadingMessage = loadingDialog.findViewById(R.id.dialog_loading_txt_message);
		loadingMessage.setText(message);
		loadingDialog.show();
	}

    /**
     * Does nothing when no dialog has been created yet.
     */
    private static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
