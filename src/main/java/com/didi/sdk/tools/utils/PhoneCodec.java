package com.didi.sdk.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a phone number for storage (SHA-256, hex): the same phone always gives the same code, so
 * stored rows can be matched to the signed-in driver without keeping the number itself.
 */
public final class PhoneCodec {

    private PhoneCodec() {
    }

    /** The code of phone; null for null. */
    public static String encode(String phone) {
        if (phone == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(phone.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
