/*
 * Builds an ApiResponse from a JSON object by walking its entries one at a time and copying only
 * the known keys: errors, status, code, message, desc_obj and duplicates. The errors value may be
 * an array of ApiError or a single ErrorResult object, and a single object is wrapped into a
 * one-element list, so either form ends up as a list. Unknown keys are ignored, and any JSON that
 * is not an object yields null. Serialization returns null, so the adapter is only used for
 * reading.
 */
package app.json.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import de.lorletec.api.model.qr.RichError;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.api.response.ApiError;
import app.api.response.ApiResponse;
import app.api.response.ConversationResponse;
import app.api.response.ErrorResult;

/**
 * Custom deserializer for responses with errors.
 * <p>
 * The "errors" field could be returned either as a list or as a single object.
 */
public class ErrorResponseAdapter<T> implements JsonSerializer<ApiResponse<T>>, JsonDeserializer<ApiResponse<T>> {

    /**
     * An anonymous TypeToken subclass keeps the generic element type ApiError after erasure, so
     * the context can deserialize the array as a list of ApiError.
     */
    private static final Type ERROR_LIST_TYPE = new TypeToken<List<ApiError>>(){}.getType();

    @Override
    public ApiResponse<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        if (json.isJsonObject()) {
            // Only the fields named in the switch below are set, and every other field keeps its
            // ApiResponse default.
            ApiResponse response = new ApiResponse();

            for (Map.Entry<String, JsonElement> ent : json.getAsJsonObject().entrySet()) {
                if (ent == null) {
                    continue;
                }
                JsonElement value = ent.getValue();
                String key = ent.getKey();
                switch (key) {
                    case "errors":
                        // A scalar or null errors value matches neither branch and leaves
                        // response.errors untouched.
                        if (value.isJsonArray()) {
                            response.errors = context.deserialize(value, ERROR_LIST_TYPE);
                        } else if (value.isJsonObject()) {
                            ErrorResult errorResult = context.deserialize(value, ErrorResult.class);
                            if (errorResult != null) {
                                // For example, {"errors":{...}} becomes a list holding one
                                // ApiError built from that ErrorResult.
                                response.errors = Collections.singletonList(new ApiError(errorResult));
                            }
                        }
                        break;
                    case "status":
                        // Explicit nulls are skipped so the int default stays. A non-numeric
                        // string here makes getAsInt throw NumberFormatException.
                        if (!value.isJsonNull()) {
                            response.status = value.getAsInt();
                        }
                        break;
                    case "code":
                        if (!value.isJsonNull()) {
                            response.code = value.getAsInt();
                        }
                        break;
                    case "message":
                        if (!value.isJsonNull()) {
                            response.message = value.getAsString();
                        }
                        break;
                    case "desc_obj":
                        // Unlike the scalar keys, desc_obj and duplicates are passed to the
                        // context without a null check.
                        response.desc_obj = context.deserialize(value, RichError.class);
                        break;
                    case "duplicates":
                        response.duplicates = context.deserialize(value, ConversationResponse.class);
                    break;
                }
            }

            return response;
        }

        // Arrays, primitives and JSON null all produce a null response instead of an exception.
        return null;
    }

    @Override
    public JsonElement serialize(ApiResponse src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
