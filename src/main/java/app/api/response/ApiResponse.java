/*
 * Gson-mapped envelope around an API payload: data, code, message, status, error list, a rich
 * error and duplicates. rawResponse is filled by the data constructor. The two-argument status
 * constructor stores its httpStatus argument in status, which toString prints after the "HTTP
 * status" label.
 */
package app.api.response;

import de.lorletec.api.model.qr.RichError;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import okhttp3.Headers;

public class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public int status;

    @SerializedName("errors")
    public List<ApiError> errors;

    @SerializedName("desc_obj")
    public RichError desc_obj;

    /**
     * Has no SerializedName, and none of the constructors shown here set it.
     */
    public int httpStatus;

    public Headers rawResponse;

    @SerializedName("duplicates")
    public ConversationResponse duplicates;

    public ApiResponse(){
    }

    @Override
    public String toString() {
        return String.format("HTTP status: %s. API code: %s. API message: %s. data: %s",
                status, code, message, data);
    }

    public ApiResponse(T data, Headers rawResponse) {
        this.data = data;
        this.rawResponse = rawResponse;
    }

    public ApiResponse(int httpStatus, String message) {
        this.status = httpStatus;
        this.message = message;
    }
}
