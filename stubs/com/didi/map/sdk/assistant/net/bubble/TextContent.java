// Stand-in for the map assistant server's TextContent: the assistant's backend model is not served; a bubble text and its styled stretches.
package com.didi.map.sdk.assistant.net.bubble;

import java.util.List;

public class TextContent {
    public String text;
    public List<TextAttribute> attributes;
}
