package runtastic;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/runtastic/check-subscribe: whether the user's Runtastic account is subscribed to
 * the platform.
 */
public class SubscribeStatus {

    @SerializedName("status")
    public boolean status;
}
