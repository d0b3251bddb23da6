// Stand-in for the map assistant server's TextAttribute: the assistant's backend model is not served; styles a stretch of bubble text.
package com.didi.map.sdk.assistant.net.bubble;

public class TextAttribute {
    public int start;
    public int end;
    public String color;
    public boolean bold;
}
