/*
 * Single-method callback that hands over one TextContent object.
 */
package com.didi.map.sdk.assistant;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

/**
 * 接收文字 Bubble 内容
 */
public interface BubbleListener {

    void onTextContent(TextContent textContent);

}
