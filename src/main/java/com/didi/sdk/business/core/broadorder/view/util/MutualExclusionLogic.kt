package com.didi.sdk.business.core.broadorder.view.util

/** Makes an order card's buttons exclusive: after one key is locked, the other keys stay locked until reset. */
class MutualExclusionLogic {

    private var lockedKey: Int? = null

    fun isLocked(key: Int): Boolean = lockedKey != null && lockedKey != key

    fun lock(key: Int) {
        if (lockedKey == null) {
            lockedKey = key
        }
    }

    fun reset() {
        lockedKey = null
    }
}
