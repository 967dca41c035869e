package de.lorletec.core.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.lorletec.api.model.FloatAsStr;

import app.json.adapters.DateAdapter;
import app.json.adapters.FloatAsStrAdapter;
import app.json.adapters.ProfileWrapperAdapter;
import app.ui.EmptyUtils;
import logging.Logger2;

/**
 * Gson as the app reads its models outside the API calls (push and pusher payloads, QR codes,
 * request bodies): the API's dates, profile wrappers and numbers sent as strings.
 */
public final class DefaultGson {

    private DefaultGson() {
    }

    public static Gson build() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(DateAdapter.FACTORY)
                .registerTypeAdapterFactory(ProfileWrapperAdapter.FACTORY)
                .registerTypeAdapter(FloatAsStr.class, new FloatAsStrAdapter())
                .create();
    }

    /**
     * The object the json describes, read with the given Gson (or the default one); null for
     * empty or malformed json.
     */
    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        if (EmptyUtils.isEmpty(json)) {
            return null;
        }
        try {
            return (gson != null ? gson : build()).fromJson(json, type);
        } catch (JsonParseException e) {
            Logger2.log(e);
            return null;
        }
    }
}
