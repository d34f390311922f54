// Stand-in for the in-app billing purchase states (se.talrinix.billing.Consts$PurchaseState). The
// app imports this name as written, so it is a top-level enum named Consts$PurchaseState (a nested
// Consts.PurchaseState could not be found under that name by javac).
package se.talrinix.billing;

public enum Consts$PurchaseState {
    /** The item is bought. */
    PURCHASED
}
