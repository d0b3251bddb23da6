/*
 * Holder class that cannot be instantiated and declares no other members.
 */
package com.didi.sdk.foundation.drn.api;

public final class DrnApiHolder {
    private DrnApiHolder(){}

}
