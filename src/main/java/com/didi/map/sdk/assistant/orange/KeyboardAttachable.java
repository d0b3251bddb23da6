package com.didi.map.sdk.assistant.orange;

/** A presenter whose floating view over the keyboard follows its status. */
public interface KeyboardAttachable {
}
