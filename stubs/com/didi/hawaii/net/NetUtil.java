// Stand-in for the map SDK's HTTP helper (com.didi.hawaii.net.NetUtil): not served; sends every request to the backend stand-in (system property backend.url).
package com.didi.hawaii.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtil {
    private NetUtil() {
    }

    public static class NetResponse {
        public int code;
        public byte[] bytResponse;
    }

    /** The URL with its scheme and host replaced by backend.url (path and query kept). */
    static String redirect(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("backend.url is not set");
        }
        URL u;
        try {
            u = new URL(url);
        } catch (Exception e) {
            throw new IllegalArgumentException(url, e);
        }
        String file = u.getFile() == null || u.getFile().isEmpty() ? "/" : u.getFile();
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + file;
    }

    public static NetResponse doGet(String url) throws Exception {
        return exchange("GET", redirect(url), null);
    }

    public static NetResponse doPost(String url, byte[] body) throws Exception {
        return exchange("POST", redirect(url), body);
    }

    private static NetResponse exchange(String method, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        NetResponse r = new NetResponse();
        r.code = c.getResponseCode();
        InputStream in = r.code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            in.close();
        }
        r.bytResponse = out.toByteArray();
        c.disconnect();
        return r;
    }
}
