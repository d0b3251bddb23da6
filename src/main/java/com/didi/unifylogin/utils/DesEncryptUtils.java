/*
 * Encrypts and decrypts with DES, using a key built from the password string. Strings go through
 * ByteCodec for the text form. Failures are printed and give null instead of being thrown. The one
 * exception is that encryptToString returns an empty string for null input.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.util.ByteCodec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptUtils {
    public static String encryptToString(String psw, String src) {
        if (src == null) {
            return "";
        }
        String ret = null;
        try {
            byte[] data = desEncrypt(psw, src.getBytes("UTF-8"));
            // The UTF-8 bytes are encrypted, then ByteCodec turns the cipher bytes into text.
            ret = ByteCodec.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static String decryptToString(String psw, String src) {
        String ret = null;
        try {
            byte[] data = desDecrypt(psw, ByteCodec.decode(src));
            // new String uses the platform default charset, which is UTF-8 on Android, matching
            // the encryption side.
            ret = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static byte[] desEncrypt(String psw, byte[] src) {
        byte[] ret = null;
        try {
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, createKey(psw));
            // 现在，获取数据并加密
            ret = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static byte[] desDecrypt(String psw, byte[] src) {
        byte[] ret = null;
        try {
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, createKey(psw));
            // 现在，获取数据并解密
            ret = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Key createKey(String psw) throws Exception {
        // DESKeySpec uses the first 8 bytes of psw in the default charset and throws if there are
        // fewer. createKey passes that on, and its callers here catch it.
        DESKeySpec desKey = new DESKeySpec(psw.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(desKey);
    }
}
