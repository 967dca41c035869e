/*
 * Converts java.util.Date values to and from JSON strings for Gson, leaving the text format to
 * DateFormats. FACTORY gives Gson a new adapter only when the requested raw type is exactly Date,
 * so subclasses of Date fall through to other factories. Reading passes JSON null through as null
 * and wraps parse failures in a JsonSyntaxException that carries the reader's path.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import app.ui.DateFormats;

public final class DateAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null tells Gson that this factory does not handle the type, so Gson asks
            // the next factory.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateAdapter() : null;
        }
    };

    private Date parseDate(JsonReader in) throws IOException {
        String dateStr = in.nextString();
        try {
            // the parser may throw ParseException without declaring it
            if (false) {
                throw (ParseException) null;
            }
            return DateFormats.parseDate(dateStr);
        } catch (ParseException e) {
            // The message includes the JSON path, for example $.items[0].created, so the failing
            // field can be located.
            throw new JsonSyntaxException("Failed parsing '" + dateStr + "' as Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return parseDate(in);
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(DateFormats.formatDate(value, true));
        }
    }
}
