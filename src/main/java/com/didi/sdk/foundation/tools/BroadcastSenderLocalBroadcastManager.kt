package com.didi.sdk.foundation.tools

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Supplies the LocalBroadcastManager bound to the sender's context.
 */
internal object BroadcastSenderLocalBroadcastManager : () -> LocalBroadcastManager {
    /**
     * The manager is looked up on every call, using the context obtained through BroadcastSender.
     */
    override fun invoke(): LocalBroadcastManager = LocalBroadcastManager.getInstance(BroadcastSender.getContext(BroadcastSender.INSTANCE))
}
