// Stand-in for the maker's foundation IO library (com.didichuxing.foundation.io): not served anywhere.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The UTF-8 text of an answer; null for no stream. */
public class StringDeserializer implements Deserializer<String> {
    @Override
    public String deserialize(InputStream in) throws IOException {
        return in == null ? null : new String(Streams.readFully(in), StandardCharsets.UTF_8);
    }
}
