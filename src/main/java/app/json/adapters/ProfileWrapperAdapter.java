/*
 * Reads a ProfileItem by deserializing the JSON object as a SimpleProfile with the shared Gson and
 * wrapping the result. FACTORY supplies this adapter only for the exact raw type ProfileItem. Any
 * token that is not an object is consumed and becomes null, and writing emits nothing.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

import app.profile.model.ProfileItem;

public class ProfileWrapperAdapter extends TypeAdapter<ProfileItem> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == ProfileItem.class ? (TypeAdapter<T>) new ProfileWrapperAdapter(gson) : null;
        }
    };

    /**
     * This is the Gson that created the adapter, so the inner SimpleProfile is read with that
     * instance's registered adapters.
     */
    private final Gson gson;

    public ProfileWrapperAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, ProfileItem value) {
        //we don't write
    }

    @Override
    public ProfileItem read(JsonReader in) throws IOException {
        JsonToken next = in.peek();
        if (next == JsonToken.BEGIN_OBJECT) {
            return new ProfileItem((SimpleProfile) gson.fromJson(in, SimpleProfile.class));
        } else if (next == JsonToken.NULL) {
            in.nextNull();
        } else {
            // Skipping fully consumes an array, string or number, so the reader is positioned at
            // the next value and does not fail.
            in.skipValue();
        }
        return null;
    }
}
