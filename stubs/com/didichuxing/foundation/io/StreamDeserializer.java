// Stand-in for the maker's foundation IO library (com.didichuxing.foundation.io): not served anywhere.
package com.didichuxing.foundation.io;

import java.lang.reflect.Type;

/** Reads a value of the given response type from the stream of an answer. */
public abstract class StreamDeserializer<T> implements Deserializer<T> {
    protected final Type type;

    public StreamDeserializer(Type type) {
        this.type = type;
    }
}
