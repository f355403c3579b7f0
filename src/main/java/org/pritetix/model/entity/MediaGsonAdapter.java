/*
 * Deserializes Media with Gson by reading the "type" field and delegating to Audio for "b" and to
 * Video for "v". Any other value throws IllegalArgumentException.
 */
package org.pritetix.model.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pritetix.model.entity.base.Media;

public class MediaGsonAdapter implements JsonDeserializer<Media> {
    @Override
    public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // If the "type" field is missing, get returns null and this line fails.
        String type = json.getAsJsonObject().get("type").getAsString();
        switch (type) {
            case "b": return context.deserialize(json, Audio.class);
            case "v": return context.deserialize(json, Video.class);
        }
        throw new IllegalArgumentException("Unknown media type: " + type);
    }
}
