package com.didi.unifylogin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts what the login pages hand to the login server's web pages (the request id) with the
 * login server's RSA public key. The key is the setting {@link #PUBLIC_KEY_PROPERTY} (Base64 of
 * the X.509 encoding), as the login server publishes it; without it nothing is encrypted.
 */
public final class RsaEncryptUtil {

    public static final String PUBLIC_KEY_PROPERTY = "login.rsa.public_key";

    private RsaEncryptUtil() {
    }

    /** Base64 (no wrap) of text encrypted with RSA/ECB/PKCS1Padding; fails when no key is set. */
    public static String encrypt(Context context, String text) {
        String key = System.getProperty(PUBLIC_KEY_PROPERTY);
        if (TextUtils.isEmpty(key)) {
            throw new IllegalStateException("no login server public key (" + PUBLIC_KEY_PROPERTY + ")");
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plain = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
