// Stand-in for the maker's foundation Gson adapters (com.didichuxing.foundation.gson): not served anywhere.
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

/** Parses a JSON answer into the callback's type (named by the RPC declarations). */
public class GsonResponseConverter<T> extends GsonDeserializer<T> {
    public GsonResponseConverter(Type type) {
        super(type);
    }
}
