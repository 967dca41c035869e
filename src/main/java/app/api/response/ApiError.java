/*
 * Gson-mapped error entry from an API response, with path, field, code and message. The
 * constructor turns a plain ErrorResult into an entry by using its result as the message.
 * joinErrorFields builds one string from the formatted field names of a list of these entries.
 */
package app.api.response;

import java.util.Iterator;
import java.util.List;

import app.ui.EmptyUtils;
import app.ui.SpanUtils;

import com.google.gson.annotations.SerializedName;

public class ApiError {

    @SerializedName("path")
    public String path;

    @SerializedName("field")
    public String field;

    @SerializedName("code")
    public Integer code;

    @SerializedName("message")
    public String message;

    public ApiError(ErrorResult errorResult) {
        message = errorResult.result;
    }

    public static String joinErrorFields(List<ApiError> errors, String separator) {
        if (EmptyUtils.isEmpty(errors)) {
            return "";
        }
        // The list is known to be non-empty here, so the first next() succeeds. Null entries and
        // entries without a field add no text but still get separators: with ", " and three
        // entries where the middle one has no field, the result is "a, , c".
        Iterator<ApiError> it = errors.iterator();
        StringBuilder join = new StringBuilder();
        while (true) {
            ApiError error = it.next();
            if (error != null && !EmptyUtils.isEmpty(error.field)) {
                join.append(SpanUtils.formatFieldName(error.field));
            }
            if (it.hasNext()) {
                join.append(separator);
            } else {
                return join.toString();
            }
        }
    }
}
