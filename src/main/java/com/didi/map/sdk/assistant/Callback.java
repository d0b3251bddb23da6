/*
 * Completion callback; AssistantView.setEnabled accepts one, which may be null.
 */
package com.didi.map.sdk.assistant;

public interface Callback {
    void onComplete();
}
