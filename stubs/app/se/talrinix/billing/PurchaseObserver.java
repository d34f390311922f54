// Stand-in for the in-app billing observer base (se.talrinix.billing.PurchaseObserver): the
// callbacks the billing stand-in answers through, run on the observer's handler.
package se.talrinix.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {

    /** The thread the callbacks run on. */
    final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupportedResponse(boolean supported);

    public abstract void onPurchaseStateChanged(Consts$PurchaseState purchaseState, String itemId);

    public abstract void onRequestPurchaseResponse(PurchaseRequest request,
            Consts$ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(Consts$ResponseCode responseCode);
}
