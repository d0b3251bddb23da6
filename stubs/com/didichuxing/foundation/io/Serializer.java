// Stand-in for the maker's foundation IO library (com.didichuxing.foundation.io): not served anywhere.
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/** Turns a value into the bytes of a request body. */
public interface Serializer<T> {
    InputStream serialize(T value) throws IOException;
}
