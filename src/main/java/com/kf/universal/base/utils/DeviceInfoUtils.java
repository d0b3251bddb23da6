package com.kf.universal.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 支付请求带上的设备信息
 */
public class DeviceInfoUtils {

    /**
     * key 为 "suuid" 时返回本次安装的设备标识（首次读取时生成并保存）；其它 key 没有值，返回空串
     */
    public static String getDeviceInfo(Context context, String key) {
        if (!"suuid".equals(key)) {
            return "";
        }
        String suuid = PaySharedPreferencesUtil.getString(context, "pay_suuid", "");
        if (TextUtils.isEmpty(suuid)) {
            suuid = UUID.randomUUID().toString();
            PaySharedPreferencesUtil.putString(context, "pay_suuid", suuid);
        }
        return suuid;
    }
}
