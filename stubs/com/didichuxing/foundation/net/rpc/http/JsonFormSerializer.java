// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Writes a parameter map as an application/x-www-form-urlencoded body. Strings, numbers and
 * booleans are sent as they are; any other value (map, list, bean) is sent as its JSON text; null
 * values are left out.
 */
public class JsonFormSerializer implements Serializer<Map<String, ?>> {

    private static final Gson GSON = new Gson();

    @Override
    public InputStream serialize(Map<String, ?> params) {
        return new ByteArrayInputStream(encode(params).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(urlEncode(e.getKey())).append('=').append(urlEncode(toText(e.getValue())));
            }
        }
        return sb.toString();
    }

    public static String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return GSON.toJson(value);
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
