package billing;

import ob.c_2;

/**
 * The type field is preset and never set by the constructor, so every request carries its default.
 */
public class PurchaseRequest {

    @c_2("type")
    public String type = "google";

    @c_2("orderId")
    public String orderId;

    @c_2("packageName")
    public String packageName;

    @c_2("productId")
    public String productId;

    @c_2("purchaseToken")
    public String purchaseToken;

    public PurchaseRequest(String packageName, String orderId, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
