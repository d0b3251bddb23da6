// Stand-in for the maker's foundation IO library (com.didichuxing.foundation.io): not served anywhere.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/** The raw bytes of an answer; null for no stream. */
public class ByteArrayDeserializer implements Deserializer<byte[]> {
    @Override
    public byte[] deserialize(InputStream in) throws IOException {
        return in == null ? null : Streams.readFully(in);
    }
}
