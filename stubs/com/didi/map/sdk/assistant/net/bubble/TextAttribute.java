// Stand-in for the map assistant server's TextAttribute: the assistant's backend model is not served; styles a stretch of bubble text.
package com.didi.map.sdk.assistant.net.bubble;

public class TextAttribute {
    /** First styled character. */
    public int location;
    /** Number of styled characters. */
    public int length;
    public String color;
}
