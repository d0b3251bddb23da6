/*
 * Holds a message with a numeric type, an optional tag and its text. It is built by the
 * constructor or by three static factories that differ only in how the type and tag are set.
 */
package com.didi.security.wireless;

public class SecurityMessage {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public int type;
    public String tag;
    public String message;

    public SecurityMessage(int type, String tag, String message) {
        this.type = type;
        this.tag = tag;
        this.message = message;
    }

    /**
     * Uses TYPE_THREE with a null tag, so readers of tag must allow null.
     */
    public static SecurityMessage createUntagged(String message) {
        return new SecurityMessage(TYPE_THREE, null, message);
    }

    /**
     * Always TYPE_ONE; neither named factory yields TYPE_TWO, which needs create or the
     * constructor.
     */
    public static SecurityMessage createTagged(String tag, String message) {
        return new SecurityMessage(TYPE_ONE, tag, message);
    }

    public static SecurityMessage create(int type, String tag, String message) {
        return new SecurityMessage(type, tag, message);
    }
}
