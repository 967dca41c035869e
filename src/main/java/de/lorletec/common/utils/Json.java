package de.lorletec.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small JSON tree for models that write and read themselves by hand (e.g. the multimember list
 * that a type converter stores as one string). toString gives the JSON text.
 */
public abstract class Json {

    /**
     * A model that turns itself into a Json tree.
     */
    public interface Serializable {
        Json toJson();
    }

    abstract JsonElement element();

    /**
     * The elements of an array; null for anything else.
     */
    public List<Json> getList() {
        return null;
    }

    @Override
    public String toString() {
        return element().toString();
    }

    public static Json write(Serializable model) {
        return model == null ? new JsonValue(JsonNull.INSTANCE) : model.toJson();
    }

    /**
     * Parses JSON text; throws com.google.gson.JsonParseException when it isn't JSON.
     */
    public static Json read(String text) {
        return wrap(JsonParser.parseString(text));
    }

    public static JsonObject newObject() {
        return new JsonObject(new com.google.gson.JsonObject());
    }

    /**
     * An array of the models' trees; a null list gives an empty array.
     */
    public static JsonArray fromList(List<? extends Serializable> list) {
        com.google.gson.JsonArray arr = new com.google.gson.JsonArray();
        if (list != null) {
            for (Serializable s : list) {
                arr.add(write(s).element());
            }
        }
        return new JsonArray(arr);
    }

    static Json wrap(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonValue(JsonNull.INSTANCE);
        }
        if (e.isJsonObject()) {
            return new JsonObject(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            return new JsonArray(e.getAsJsonArray());
        }
        return new JsonValue(e);
    }

    /**
     * Plain Java value of an element: String, Number, Boolean, Map, List or null.
     */
    static Object unwrap(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            return new JsonObject(e.getAsJsonObject()).toMap();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(unwrap(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsNumber();
        }
        return p.getAsString();
    }

    public static class JsonObject extends Json {
        private final com.google.gson.JsonObject object;

        JsonObject(com.google.gson.JsonObject object) {
            this.object = object;
        }

        @Override
        JsonElement element() {
            return object;
        }

        /**
         * Sets a String, Number, Boolean, Json or null value; returns this object for chaining.
         */
        public JsonObject put(String key, Object value) {
            object.add(key, toElement(value));
            return this;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), unwrap(entry.getValue()));
            }
            return map;
        }

        private static JsonElement toElement(Object value) {
            if (value == null) {
                return JsonNull.INSTANCE;
            }
            if (value instanceof Json) {
                return ((Json) value).element();
            }
            if (value instanceof Serializable) {
                return ((Serializable) value).toJson().element();
            }
            if (value instanceof Number) {
                return new JsonPrimitive((Number) value);
            }
            if (value instanceof Boolean) {
                return new JsonPrimitive((Boolean) value);
            }
            return new JsonPrimitive(value.toString());
        }
    }

    public static class JsonArray extends Json {
        private final com.google.gson.JsonArray array;

        JsonArray(com.google.gson.JsonArray array) {
            this.array = array;
        }

        @Override
        JsonElement element() {
            return array;
        }

        @Override
        public List<Json> getList() {
            List<Json> list = new ArrayList<>(array.size());
            for (JsonElement e : array) {
                list.add(wrap(e));
            }
            return list;
        }
    }

    static class JsonValue extends Json {
        private final JsonElement value;

        JsonValue(JsonElement value) {
            this.value = value;
        }

        @Override
        JsonElement element() {
            return value;
        }
    }
}
