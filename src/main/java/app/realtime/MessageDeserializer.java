package app.realtime;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Map;

public class MessageDeserializer implements JsonDeserializer<Message> {

    private final Gson gson;

    public MessageDeserializer() {
        gson = new Gson();
    }

    @Override
    public Message deserialize(JsonElement je, Type type,
                               JsonDeserializationContext jdc) {
        // Parsing into a raw Map turns nested objects into maps and numbers into Double, so only
        // string fields suit the Message getters.
        return new Message(gson.fromJson(je, Map.class));

    }


}
