package com.didi.map.hundredtwentytwovlosrb;

import com.didi.hawaii.net.NetUtil;

/**
 * Http请求工具类
 */
public class HttpUtil {

    /**
     * 发送POST请求
     * @param postUrl 请求地址
     * @param params 请求参数
     * @return 返回字节数组
     * @throws Exception
     */
    public static byte[] post(String postUrl, byte[] params) throws Exception {
        // A null response from NetUtil gives null rather than an exception, so callers must check
        // for null as well as catching errors.
        NetUtil.NetResponse response = NetUtil.doPost(postUrl, params);
        if (response == null) {
            return null;
        }
        return response.bytResponse;
    }

    /**
     * 发送GET请求
     * @param url 请求地址
     * @return 返回字节数组
     * @throws Exception
     */
    public static byte[] get(String url) throws Exception {
        // Same null contract as post: null means no response, not an empty body.
        NetUtil.NetResponse response = NetUtil.doGet(url);
        if (response == null) {
            return null;
        }
        return response.bytResponse;
    }
}
