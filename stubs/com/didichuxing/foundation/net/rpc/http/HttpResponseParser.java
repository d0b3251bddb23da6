// Stand-in for the maker's foundation RPC (com.didichuxing.foundation.net.rpc.http.HttpResponseParser): not served; the RPC declarations name it as their answer parser (JSON into the callback's type).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.gson.GsonDeserializer;

import java.lang.reflect.Type;

public class HttpResponseParser<T> extends GsonDeserializer<T> {
    public HttpResponseParser(Type type) {
        super(type);
    }
}
