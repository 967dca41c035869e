package app.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response whose payload is nested under "response"
 */
@Deprecated
public class DeprecatedApiResponse<T> extends ApiResponse<T> {

    /**
     * Payload is read from "response". The inherited data field is mapped separately.
     */
    @SerializedName("response")
    public T response;
}
