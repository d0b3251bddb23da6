/*
 * Supplies device identifiers: the device id from Bootstrap, and a build fingerprint made by
 * MD5-hashing the last-modified time of /system/build.prop into uppercase hex. The fingerprint is
 * cached in a volatile static after the first call, with an empty string when hashing or file
 * access fails.
 */
package com.didi.unifylogin.base.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import deviceinfo.Bootstrap;

public class LoginDeviceUtil {

    public static volatile String cachedFingerprint;

    /**
     * Writes two uppercase hex chars per digest byte, so a 16-byte MD5 gives 32 chars. Returns
     * null only if MD5 is unavailable.
     */
    public static final char[] md5ToHexChars(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes());
            byte messageDigest[] = md.digest();

            int i = 0;
            char chars[] = new char[messageDigest.length << 1];
            for (int index = 0; index < chars.length;) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, which becomes "FF".
                int hex = messageDigest[i++] & 0xFF;
                chars[index++] = hex < 0x10 ? '0' : toHexDigit(hex >> 4);
                chars[index++] = toHexDigit(hex & 0x0F);
            }

            return chars;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static final char toHexDigit(int value) {
        // Values 0–9 map to '0'–'9' and 10–15 to 'A'–'F'; for example, 12 gives 'C'.
        return (char) (value < 0x0A ? '0' + value : 'A' + (value - 0x0A));
    }

    public static String getDeviceId() {
        return Bootstrap.getDeviceId();
    }

    public static final String getBuildFingerprint() {
        if (null != cachedFingerprint) {
            return cachedFingerprint;
        }

        try {
            // File.lastModified returns 0 when the file is missing or unreadable, so the hash of
            // "0" is used rather than an error.
            long lastModifiedTime = new File("/system/build.prop").lastModified();
            String lastModifiedTimeStr = Long.valueOf(lastModifiedTime).toString();

            char[] md5 = md5ToHexChars(lastModifiedTimeStr);
            cachedFingerprint = null == md5 ? "" : new String(md5);
        } catch (Exception e) {
            cachedFingerprint = "";
        }

        return cachedFingerprint;
    }


}
