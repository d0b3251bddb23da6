package com.didichuxing.bigdata.dp.locsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.hawaii.net.NetUtil;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Network state checks and the JSON POST of the location SDK (through the map SDK's HTTP helper). */
public final class NetUtils {

    private NetUtils() {
    }

    /** A status code and the body text of one answer. */
    public static class HttpResponse {
        public int code;
        public String body;

        @Override
        public String toString() {
            return "HttpResponse{code=" + code + ", body=" + body + "}";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) Utils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static HttpResponse post(String url, String json) throws IOException {
        try {
            NetUtil.NetResponse r = NetUtil.doPost(url, json.getBytes(StandardCharsets.UTF_8));
            HttpResponse response = new HttpResponse();
            response.code = r.code;
            response.body = r.bytResponse == null ? null : new String(r.bytResponse, StandardCharsets.UTF_8);
            return response;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
