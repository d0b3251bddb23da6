/*
 * Builds URLs by appending key=value query parameters to a held string, and parses a URL's query
 * back into a map. appendParam first makes sure the URL ends with the right separator, then adds
 * the pair, optionally percent-encoded. Calls chain because each one returns the same builder.
 */
package com.kf.universal.base.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {
    public String url;
    public UrlBuilder(String url) {
        this.url = url;
    }

    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        String u = extractQuery(url);
        if(TextUtils.isEmpty(u)) {
            return params;
        }
        //按 & 拆分出每个参数
        String[] parArr = u.split("[&]");
        for(String p : parArr) {
            String[] pArr = p.split("[=]");
            if(pArr.length > 1) {
                // Keeps only the text between the first and second '=', so "a=b=c" maps a to b; a
                // repeated key keeps its last value.
                params.put(pArr[0], pArr[1]);
            } else if(!TextUtils.isEmpty(pArr[0])) {    //参数无值
                params.put(pArr[0], "");
            }
        }
        return params;
    }

    /**
     * 分解出query部分，例如 http://host.example?c=d&e=f 分解之后返回 c=d&e=f
     * @param url 网址
     * @return query部分，没有时返回null
     */
    public static String extractQuery(String url) {
        // Throws NullPointerException on a null url.
        String u = url.trim();
        //按 ? 拆分，第一段是URL路径
        String[] arr = u.split("[?]");
        String query=null;
        if(u.length()>1) {
            if(arr.length > 1) {
                for(int i=1;i<arr.length;i++) {
                    // Keeps the last '?' segment, so "x?a=1?b=2" yields "b=2"; a URL with no '?'
                    // or of one character yields null.
                    query = arr[i];
                }
            }
        }
        return query;
    }

    public String getUrl() {
        return url;
    }

    public UrlBuilder appendParam(String key, String value) {
        return appendParam(key, value, false);
    }

    public UrlBuilder appendParam(String key, String value, boolean encoding) {
        // An empty key or value leaves the URL unchanged, with no separator added.
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            ensureQuerySeparator();
            appendQueryPart(key, value, encoding);
        }
        return this;
    }

    public final void appendQueryPart(String key, String value, boolean encoding) {
        url = url.concat(key).concat("=");
        if(encoding) {
            String v;
            try {
                v = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                v = URLEncoder.encode(value);
            }
            if(!TextUtils.isEmpty(v))
                v = v.replaceAll("\\+", "%20");
            url = url.concat(v);
        } else {
            url = url.concat(value);
        }
    }

    public final void ensureQuerySeparator() {
        // An empty URL gets no separator, so the pair is appended as "k=v" with nothing before it.
        if(TextUtils.isEmpty(url))
            return;
        if(url.endsWith("?") || url.endsWith("&"))
            return;
        if(url.contains("?")) {
            url = url.concat("&");
        } else {
            url = url.concat("?");
        }
    }
}
