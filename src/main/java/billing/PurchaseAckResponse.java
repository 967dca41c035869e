/*
 * Gson model of a server reply with purchase tokens to acknowledge and a url; hasAckTokens is true
 * when EmptyUtils reports the token list non-empty.
 */
package billing;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

public class PurchaseAckResponse {

    @SerializedName("ack_purchase_tokens")
    public List<String> ack_purchase_tokens;

    @SerializedName("url")
    public String url;

    public boolean hasAckTokens() {
        return !EmptyUtils.isEmpty(ack_purchase_tokens);
    }
}
