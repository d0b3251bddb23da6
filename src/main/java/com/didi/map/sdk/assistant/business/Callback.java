/*
 * Single hook with no arguments and no result, so it passes no data back to whoever implements it.
 */
package com.didi.map.sdk.assistant.business;

public interface Callback {

    void onCallback();
}
