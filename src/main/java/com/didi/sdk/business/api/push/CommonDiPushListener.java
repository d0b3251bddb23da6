package com.didi.sdk.business.api.push;

/**
 * Listens for common push messages of one type; the message arrives as its JSON text.
 * A listener names its type with getTargetMsgType (or getPushType) and takes messages in
 * onReceived (or onPushReceived).
 */
public interface CommonDiPushListener {

    /** The common message type this listener takes. */
    default int getTargetMsgType() {
        return 0;
    }

    /** The push type, the target message type unless overridden. */
    default int getPushType() {
        return getTargetMsgType();
    }

    /** The type dispatchers match messages against. */
    default int getMsgType() {
        return getPushType();
    }

    /** A message of the type; hands it to onPushReceived unless overridden. */
    default void onReceived(String msg) {
        onPushReceived(msg);
    }

    default void onPushReceived(String json) {
    }
}
