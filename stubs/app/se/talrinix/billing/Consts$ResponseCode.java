// Stand-in for the in-app billing response codes (se.talrinix.billing.Consts$ResponseCode). The
// app imports this name as written, so it is a top-level enum named Consts$ResponseCode.
package se.talrinix.billing;

public enum Consts$ResponseCode {
    /** The request was carried out. */
    RESULT_OK,
    /** The user cancelled. */
    RESULT_USER_CANCELED,
    /** Billing is not available; the stand-in answers purchase requests with this. */
    RESULT_BILLING_UNAVAILABLE
}
