/*
 * Reads a JSON string into a FloatAsStr by parsing its text with SafeParser.parseFloatSafe, so a
 * value sent as "3.5" becomes a float. Any other JSON form, including a bare number 3.5 or null,
 * yields null. Serialization returns null.
 */
package app.json.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import de.lorletec.api.model.FloatAsStr;

import java.lang.reflect.Type;

import app.ui.SafeParser;

/**
 * Deserializer for {@link FloatAsStr}; serialization is not supported.
 */
public class FloatAsStrAdapter implements JsonSerializer<FloatAsStr>, JsonDeserializer<FloatAsStr> {

    @Override
    public FloatAsStr deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonPrimitive() && ((JsonPrimitive) json).isString()) {
            return new FloatAsStr(SafeParser.parseFloatSafe(json.getAsString()));
        } else {
            return null;
        }
    }

    @Override
    public JsonElement serialize(FloatAsStr src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }
}
