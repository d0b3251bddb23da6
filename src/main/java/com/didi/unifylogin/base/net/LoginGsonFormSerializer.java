package com.didi.unifylogin.base.net;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Body of the login requests: a form whose fields hold JSON, e.g. q={"cell":"138...","scene":1}.
 * Text values are sent as they are, other values as their Gson JSON.
 */
public class LoginGsonFormSerializer implements Serializer<Map<String, Object>> {

    private static final Gson GSON = new Gson();

    @Override
    public InputStream serialize(Map<String, Object> params) throws IOException {
        return new ByteArrayInputStream(encode(params).getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            Object v = e.getValue();
            String text = v instanceof CharSequence ? v.toString() : GSON.toJson(v);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(text, "UTF-8"));
        }
        return sb.toString();
    }
}
