// Stand-in for the store's billing service, which is a service not rebuilt here. There is no store
// to pay: setup reports the billing service unavailable, and every purchase answers unpaid (no
// success, no purchase) unless a test's own call to setPurchaseResponse has set the answer.
package projector.projector.projector.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BillingProcessor {

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;

    private static int purchaseResponse = RESPONSE_BILLING_UNAVAILABLE;
    private int purchaseRequestCode = -1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, PurchaseInfo info);
    }

    public BillingProcessor(Context context, String base64PublicKey) {
    }

    /** For tests only: the answer that later purchases get. */
    public static void setPurchaseResponse(int response) {
        purchaseResponse = response;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new BillingResult(RESPONSE_BILLING_UNAVAILABLE, "Billing service unavailable"));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String developerPayload) {
        purchaseRequestCode = requestCode;
        BillingResult result = new BillingResult(purchaseResponse, "Purchase of " + sku);
        listener.onPurchaseFinished(result, result.isSuccess() ? new PurchaseInfo(sku) : null);
    }

    /** Whether the result belongs to this processor's purchase flow. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == purchaseRequestCode;
    }
}
