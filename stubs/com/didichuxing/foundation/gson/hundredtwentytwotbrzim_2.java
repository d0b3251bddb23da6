// Stand-in for the maker's foundation gson library (com.didichuxing.foundation.gson): not served anywhere; the JSON answer deserializer under the name the verify API uses.
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

public class hundredtwentytwotbrzim_2<T> extends GsonDeserializer<T> {

    public hundredtwentytwotbrzim_2(Type type) {
        super(type);
    }
}
