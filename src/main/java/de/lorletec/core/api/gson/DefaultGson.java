package de.lorletec.core.api.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.lorletec.api.model.FloatAsStr;
import de.lorletec.api.modelnoproguard.activity.ActivityStatsProvider;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.Mibenix;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import app.json.adapters.DateAdapter;
import app.json.adapters.FloatAsStrAdapter;
import app.json.adapters.ProfileWrapperAdapter;
import app.ui.EmptyUtils;
import logging.Logger;

/**
 * Gson as the app reads its models (the API's answers, push and pusher payloads, QR codes, request
 * bodies): the API's dates, profile wrappers, numbers sent as strings and an activity's target.
 */
public final class DefaultGson {

    private DefaultGson() {
    }

    public static Gson build() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(DateAdapter.FACTORY)
                .registerTypeAdapterFactory(ProfileWrapperAdapter.FACTORY)
                .registerTypeAdapter(FloatAsStr.class, new FloatAsStrAdapter())
                .registerTypeAdapter(ActivityStatsProvider.class, (JsonDeserializer<ActivityStatsProvider>) (json, type, context) ->
                        json.isJsonObject() ? context.deserialize(json, targetModel(json.getAsJsonObject().get("_id"))) : null)
                .create();
    }

    /**
     * The model an activity's target (References.target, an interface) is read as: the one the
     * prefix of its id names, as the platform names ids ("act::...", "prf::..."); BaseModel for
     * any other.
     */
    private static Class<? extends ActivityStatsProvider> targetModel(JsonElement id) {
        switch (id == null || !id.isJsonPrimitive() ? "" : id.getAsString().split("::")[0]) {
            case "act":
                return UserActivity.class;
            case "med":
                return Media.class;
            case "nws":
                return News.class;
            case "poi":
                return Poi.class;
            case "evt":
                return Mibenix.class;
            case "prf":
                return Profile.class;
            default:
                return BaseModel.class;
        }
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
            Logger.log(e);
            return null;
        }
    }
}
