/*
 * Produces signatures two ways: hmacSha256Hex computes an uppercase hex HMAC-SHA256 in Java, while
 * createSign runs in the native library loaded below.
 */
package com.didi.drivingrecorder.net.http;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import netcore.SignUtils;

public class SignCreator {

    static {
        // Runs when the class is first initialised, so even a call to hmacSha256Hex fails if this
        // library cannot be loaded.
        System.loadLibrary("sign_creator-lib");
    }

     public static String hmacSha256Hex(String signKey, String data) throws Exception  {
        String algorithm = "HmacSHA256";
        SecretKeySpec signingKey = new SecretKeySpec(signKey.getBytes("UTF-8"), algorithm);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(signingKey);
        byte[] byteDigest = mac.doFinal((data.getBytes("UTF-8")));
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; byteDigest != null && i < byteDigest.length; i++) {
            // Masking maps a negative byte into 0-255, so -1 gives "ff". A single digit such as
            // "a" is padded to "0a", so the 32 digest bytes give 64 characters.
            String hexString = Integer.toHexString(0x00FF & byteDigest[i]);
            if (hexString.length() == 1) {
                sBuilder.append('0');
            }
            sBuilder.append(hexString);
        }
        return sBuilder.toString().toUpperCase();
    }

    /**
     * 计算sign
     */
    public static native String createSign(String[][] params, boolean enableV2, String cipherKey);


    public static String encodeLower(String str) {
        return SignUtils.encode(str).toLowerCase();
    }

}
