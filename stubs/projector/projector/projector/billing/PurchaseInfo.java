// Part of the stand-in for the store's billing service (see BillingProcessor): a purchase made.
package projector.projector.projector.billing;

public class PurchaseInfo {

    private final String sku;

    PurchaseInfo(String sku) {
        this.sku = sku;
    }
}
