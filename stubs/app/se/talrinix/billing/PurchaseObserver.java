// Stand-in for the in-app billing observer base (se.talrinix.billing.PurchaseObserver): the
// callbacks the billing stand-in answers through, run on the observer's handler.
package se.talrinix.billing;

import android.app.Activity;
import android.os.Handler;

import se.talrinix.billing.Consts.PurchaseState;
import se.talrinix.billing.Consts.ResponseCode;

public abstract class PurchaseObserver {

    /** The thread the callbacks run on. */
    final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupportedResponse(boolean supported);

    public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String itemId);

    public abstract void onRequestPurchaseResponse(PurchaseRequest request,
            ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(ResponseCode responseCode);
}
