/*
 * Static helpers that supply device identity values, mostly fetched from Bootstrap and memoized in
 * public static fields, plus an MD5 hex helper. getDeviceId prefers IMEI on older Android and
 * otherwise uses a digit string built from Build field lengths; getUniqueKey hashes that id
 * together with more Build fields. A cache is refilled whenever it is empty, so an empty or null
 * lookup result is retried on the next call. Only getUniqueKey is synchronized.
 */
package com.didichuxing.apollo.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.apollo.sdk.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import deviceinfo.Bootstrap;

/**
 * Apollo 辅助函数类
 */
public class Utils {
    /**
     * Memo fields for the getters below; a null or empty value means not fetched yet.
     */
    public static String cachedSdkId;
    public static String cachedOaid;
    public static String cachedUniqueKey;

    public static String cachedDeviceId;
    public static String cachedSerial;
    public static String cachedImei;

    /**
     * 获取 sdkId
     * @return sdkId
     */
    public static String getSdkId() {
        if (TextUtils.isEmpty(cachedSdkId)) {
            cachedSdkId = Bootstrap.getSdkId();
        }
        return cachedSdkId;
    }

    /**
     * Hashes the default-charset bytes and appends each byte's hex without zero padding, so a byte
     * 0x0a becomes "a" and the result can be shorter than 32 characters; returns "" if MD5 is
     * unavailable.
     */
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] m = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < m.length; i++) {
                buf.append(Integer.toHexString(m[i] & 0xff));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取内部 DeviceId
     * @return deviceId
     */
    public static String getDeviceId() {
        // Once set, the id (IMEI or fallback) is reused for the life of the process.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        // IMEI is tried only below API level 29; newer devices go straight to the fallback
        // id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            cachedDeviceId = getImei();
        }
        // The literal text "null" is treated the same as a missing id.
        if (TextUtils.isEmpty(cachedDeviceId) || "null".equalsIgnoreCase(cachedDeviceId)) {
            cachedDeviceId = getFallbackId();
        }
        return cachedDeviceId;
    }

    public static String getFallbackId() {
        // Because the expression starts with a String, each int is appended as its own digit
        // rather than summed: 13 terms, each a length mod 10 (a BOARD of length 13 gives 3), so
        // the result is 15 characters.
        return "35" +  // "35" followed by 13 digits derived from device properties
                Build.BOARD.length() % 10 +
                getSerial().length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Utils.getSdkId().length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    public static String getSerial() {
        if (TextUtils.isEmpty(cachedSerial)) {
            cachedSerial = Bootstrap.getSerial();
        }
        return cachedSerial;
    }


    public static String getImei() {
        if (TextUtils.isEmpty(cachedImei)) {
            cachedImei = Bootstrap.getImei();
        }
        return cachedImei;
    }

    /**
     * 获取 oaid
     * @return oaid
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = Bootstrap.getOaid();
        }
        return cachedOaid;
    }

    /**
     * 获取操作系统名称
     * @return osName
     */
    public static String getOsName() {
        return "android";
    }

    /**
     * 返回一个单一的 key，用于标识设备的唯一性
     *
     * @return key
     */
    public static synchronized String getUniqueKey() {
        // The method lock makes concurrent first calls compute the key once.
        if (TextUtils.isEmpty(cachedUniqueKey)) {
            String deviceId = Utils.getDeviceId();
            String fingerPrint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
            String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
            String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
            String board = Build.BOARD == null ? "" : Build.BOARD;
            // Parts are joined without separators; null Build fields become "" so they don't turn
            // into the text "null".
            cachedUniqueKey = Utils.md5(deviceId + fingerPrint + display + hardware + board);
        }
        // Logs at error level on every call, cached or not.
        LogUtils.error("uKey: " + cachedUniqueKey);
        return cachedUniqueKey;
    }

    public static int getSdkInt() {
        return Bootstrap.getSdkInt();
    }

    public static String getSystemImei() {
        return Bootstrap.getSystemImei();
    }

    public static String getModel() {
        return Bootstrap.getModel();
    }
}
