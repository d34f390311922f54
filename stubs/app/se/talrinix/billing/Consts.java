// Stand-in for the in-app billing constants (se.talrinix.billing.Consts): the purchase states and
// response codes the app and the billing stand-in use.
package se.talrinix.billing;

public final class Consts {

    private Consts() {
    }

    public enum PurchaseState {
        /** The item is bought. */
        PURCHASED
    }

    public enum ResponseCode {
        /** The request was carried out. */
        RESULT_OK,
        /** The user cancelled. */
        RESULT_USER_CANCELED,
        /** Billing is not available; the stand-in answers purchase requests with this. */
        RESULT_BILLING_UNAVAILABLE
    }
}
