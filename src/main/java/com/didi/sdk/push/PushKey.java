package com.didi.sdk.push;

/** What a message listener is registered under: the message type. */
public interface PushKey {

    long generateKey();

    final class Creator {
        private Creator() {
        }

        /** The key of all pushed messages of msgType. */
        public static PushKey createPushMsgKey(final int msgType) {
            return new PushKey() {
                @Override
                public long generateKey() {
                    return msgType;
                }
            };
        }
    }
}
