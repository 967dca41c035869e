/*
 * Gson-serialized purchase report carrying order, package, product and token; type stays "google"
 * unless reassigned, as the constructor does not take it.
 */
package billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseRequest {

    @SerializedName("type")
    public String type = "google";

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("productId")
    public String productId;

    @SerializedName("purchaseToken")
    public String purchaseToken;

    /**
     * Argument order is packageName, orderId, productId, purchaseToken, which differs from the
     * field order, so swapped strings compile unnoticed.
     */
    public PurchaseRequest(String packageName, String orderId, String productId, String purchaseToken) {
        this.packageName = packageName;
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
