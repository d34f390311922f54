// Stand-in for the in-app billing purchase request (se.talrinix.billing.PurchaseRequest): the
// product a purchase was asked for, as handed back in onRequestPurchaseResponse.
package se.talrinix.billing;

public final class PurchaseRequest {

    public final String productId;

    PurchaseRequest(String productId) {
        this.productId = productId;
    }
}
