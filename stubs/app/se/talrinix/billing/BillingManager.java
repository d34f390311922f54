// Stand-in for the in-app billing observer registry (se.talrinix.billing.BillingManager): holds the
// one registered observer and posts answers to it on its handler's thread.
package se.talrinix.billing;

import se.talrinix.billing.Consts.PurchaseState;
import se.talrinix.billing.Consts.ResponseCode;

public final class BillingManager {

    private static PurchaseObserver observer;

    private BillingManager() {
    }

    public static synchronized void registerObserver(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static synchronized void unregisterObserver() {
        observer = null;
    }

    /**
     * For tests only; nothing in the app calls it. Delivers a purchase state change for
     * productId to the registered observer (onPurchaseStateChanged), posted on the observer's
     * handler. Returns false, delivering nothing, when no observer is registered.
     */
    public static boolean deliverPurchase(final String productId,
            final PurchaseState state) {
        final PurchaseObserver target = registered();
        if (target == null) {
            return false;
        }
        return target.handler.post(new Runnable() {
            @Override
            public void run() {
                target.onPurchaseStateChanged(state, productId);
            }
        });
    }

    static void requestPurchaseResponse(final PurchaseRequest request,
            final ResponseCode code) {
        final PurchaseObserver target = registered();
        if (target != null) {
            target.handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onRequestPurchaseResponse(request, code);
                }
            });
        }
    }

    static void restoreTransactionsResponse(final ResponseCode code) {
        final PurchaseObserver target = registered();
        if (target != null) {
            target.handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onRestoreTransactionsResponse(code);
                }
            });
        }
    }

    private static synchronized PurchaseObserver registered() {
        return observer;
    }
}
