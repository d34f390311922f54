// Stand-in for the in-app billing service (se.talrinix.billing.BillingService). It answers unpaid:
// billing is not supported, a purchase request is answered RESULT_BILLING_UNAVAILABLE and no
// purchase follows, and a restore is answered RESULT_OK with nothing to restore. Only a test's own
// call to BillingManager.deliverPurchase can deliver a purchase.
package se.talrinix.billing;

import android.content.Context;

import se.talrinix.billing.Consts.ResponseCode;

public final class BillingService {

    private Context context;

    public BillingService() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Whether in-app billing is supported on this device: it is not. */
    public boolean checkBillingSupported() {
        return false;
    }

    /**
     * Asks to buy productId. No purchase is made: the registered observer is answered
     * RESULT_BILLING_UNAVAILABLE, and this returns false.
     */
    public boolean requestPurchase(String productId) {
        BillingManager.requestPurchaseResponse(new PurchaseRequest(productId),
                ResponseCode.RESULT_BILLING_UNAVAILABLE);
        return false;
    }

    /** Restores earlier purchases: the observer is answered RESULT_OK, with none restored. */
    public void restoreTransactions() {
        BillingManager.restoreTransactionsResponse(ResponseCode.RESULT_OK);
    }

    /** Lets go of the service connection; there is none to release beyond the context. */
    public void unbind() {
        context = null;
    }
}
