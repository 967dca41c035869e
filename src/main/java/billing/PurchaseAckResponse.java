package billing;

import java.util.List;

import ob.c_2;

import app.ui.EmptyUtils;

/**
 * Both fields may be null when the response omits them.
 */
public class PurchaseAckResponse {

    @c_2("ack_purchase_tokens")
    public List<String> ack_purchase_tokens;

    @c_2("url")
    public String url;

    /**
     * True only when at least one acknowledgment token is present.
     */
    public boolean hasAckTokens() {
        return !EmptyUtils.isEmpty(ack_purchase_tokens);
    }
}
