/*
 * Turns an API error's code, path and text into the message shown to the user. errorMessageFor
 * first handles a missing text and two known texts, then maps by code when there is one, and
 * otherwise returns the raw text. Codes without a case also fall back to the raw text.
 */
package app.api.response;

import android.content.Context;

import app.api.ErrorCodes;

public class ErrorMessages {

    private static String resolveErrorMessage(Context context, Integer code, String path, String message) {
        // code is unboxed here; the only caller shown, errorMessageFor, passes it only when it is
        // not null.
        switch (code) {
            case 4001:
                return context.getString(ErrorCodes.ERROR_MSG_4001);
            case 4002:
                return context.getString(ErrorCodes.ERROR_MSG_4002);
            case 4101:
                return context.getString(ErrorCodes.ERROR_MSG_4101);
            case 4102:
                return context.getString(ErrorCodes.ERROR_MSG_4102);
            case 4004:
                return context.getString(ErrorCodes.ERROR_MSG_4004);
            case 4406:
            // 4409 shares the 4406 message.
            case 4409:
                return context.getString(ErrorCodes.ERROR_MSG_4406);
            case 4408:
                return context.getString(ErrorCodes.ERROR_MSG_4408);
            case 4411:
                return context.getString(ErrorCodes.ERROR_MSG_4411);
            case 4410:
                return context.getString(ErrorCodes.ERROR_MSG_4410);
            case 500:
                return context.getString(ErrorCodes.ERROR_MSG_GENERIC);
            case 994410:
                return context.getString(ErrorCodes.ERROR_MSG_994410);
            case 4016:
                return context.getString(ErrorCodes.ERROR_MSG_4016);
            case 4805:
                // For 4805: a null path gives the raw message, "body_str" fills the template with
                // "Comment", and any other path, for example "email", gives the generic message.
                if (path != null) {
                    if ("body_str".equals(path)) {
                        return context.getString(ErrorCodes.ERROR_MSG_4805, "Comment");
                    }
                } else {
                    return message;
                }
                return context.getString(ErrorCodes.ERROR_MSG_GENERIC);
        }

        return message;
    }


    public static String errorMessageFor(Context context, Integer code, String path, String apiError, boolean withFallbackERROR_MSG_GENERIC) {
        // A null text gives the generic message or "" depending on the flag, even when a code is
        // present.
        if (apiError != null) {
            // Compared case-insensitively with the localized unknown-error string, so it matches
            // only in the current language.
            if (apiError.equalsIgnoreCase(context.getString(ErrorCodes.ERROR_MSG_UNKNOWN_ERROR))) {
                return context.getString(ErrorCodes.ERROR_MSG_GENERIC);
            }
            if (apiError.equalsIgnoreCase("Email already exists")) {
                return context.getString(ErrorCodes.ERROR_MSG_4102);
            }

            if (code != null) {
                return resolveErrorMessage(context, code, path, apiError);
            }

            return apiError;
        } else {
            if (withFallbackERROR_MSG_GENERIC) {
                return context.getString(ErrorCodes.ERROR_MSG_GENERIC);
            } else {
                return "";
            }
        }
    }

    public static String errorMessageWithoutPath(Context context, Integer code, String apiError, boolean withFallbackERROR_MSG_GENERIC) {
        return errorMessageFor(context, code, null, apiError, withFallbackERROR_MSG_GENERIC);
    }
}
