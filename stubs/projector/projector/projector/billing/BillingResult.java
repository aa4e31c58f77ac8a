// Part of the stand-in for the store's billing service (see BillingProcessor).
package projector.projector.projector.billing;

public class BillingResult {

    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingProcessor.RESPONSE_OK;
    }

    public int getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
