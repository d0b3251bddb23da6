/*
 * Holds string constants: two broadcast action names for the push link going online and offline,
 * and two toggle keys for connection timeout and monitoring.
 */
package com.didi.sdk.foundation.push

class PushConstants {
    companion object {

        const val ACTION_PUSH_CONNECTED: String = "action_link_state_online"
        const val ACTION_LINK_STATE_OFFLINE: String = "action_link_state_offline"
    }

    class ApolloToggles {
        companion object {
            const val KFDRIVER_PUSH_CONN_TIMEOUT = "kfdriver_sdk_push_conn_timeout"
            const val DRIVER_DIPUSH_CONNECT_MONITOR = "kfdriver_dipush_connect_monitor"
        }
    }

}
