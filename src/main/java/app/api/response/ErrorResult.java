/*
 * Gson-mapped body with a single "result" string, which the ApiError constructor uses as its
 * message.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResult {

    @SerializedName("result")
    public String result;
}
