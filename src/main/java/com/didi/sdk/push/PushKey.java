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

        /** The key of the app push messages (frames of PushClient.MSG_TYPE_APP_PUSH) of the app type appType. */
        public static PushKey createAppPushMsgKey(final int appType) {
            return new PushKey() {
                @Override
                public long generateKey() {
                    return PushClient.appPushKey(appType);
                }
            };
        }
    }
}
