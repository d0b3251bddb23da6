// Stand-in for the maker's foundation Gson adapters (com.didichuxing.foundation.gson): not served anywhere.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** Parses a JSON answer into the given type; a malformed body throws IOException. */
public class GsonDeserializer<T> implements Deserializer<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (JsonParseException e) {
            throw new IOException("malformed JSON for " + type, e);
        }
    }
}
