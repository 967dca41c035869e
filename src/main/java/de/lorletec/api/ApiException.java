/*
 * Wraps an ApiResponse as an unchecked exception, so its message and its httpStatus resource id
 * travel with the throw. resolveMessage turns the exception into user text and prefers the
 * resource.
 */
package de.lorletec.api;

import android.content.Context;

import app.api.ErrorCodes;

import app.api.response.ApiResponse;

public class ApiException extends RuntimeException {

    public ApiResponse error;

    public ApiException(ApiResponse response) {
        error = response;
    }

    /**
     * Wrapping another ApiException reuses its response object instead of nesting it. Any other
     * exception gets a new response that carries only its message, which may be null.
     */
    public ApiException(Exception e) {
        if(e instanceof ApiException) {
            this.error = ((ApiException) e).error;
        } else {
            this.error = new ApiResponse();
            this.error.message = e.getMessage();
        }
    }

    public static ApiException throwGenericError() {
        ApiResponse err = new ApiResponse();
        err.httpStatus = ErrorCodes.genericError;
        throw new ApiException(err);
    }

    public String resolveMessage(Context context) {
        if (this.error.httpStatus != 0 && context != null) {
            return context.getString(this.error.httpStatus);
        }
        return getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return error.message;
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
