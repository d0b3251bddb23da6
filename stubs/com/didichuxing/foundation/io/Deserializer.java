// Stand-in for the maker's foundation IO library (com.didichuxing.foundation.io): not served anywhere.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/** Reads a value from the bytes of an answer. */
public interface Deserializer<T> {
    T deserialize(InputStream in) throws IOException;
}
