/*
 * Turns the push engine's connection result codes into connection state changes on DiPushCenter.
 * Code 0 marks the connection up, a fixed set of codes marks it down, 110 and -17 force a logout,
 * and 130 and -21 try to re-register push, logging out if that fails. The listener keeps its own
 * connected flag in step with each of these changes.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import androidx.core.os.bundleOf
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

/**
 *推送SDK连接状态的监听器
 */
class PushConnStateListener(val context: Context) :
        IConnectionRspListener {
    companion object {
        const val TAG = "PushConnStateListener -> "
    }

    /**
     * Set on connect, disconnect and logout, and volatile so each thread sees the latest value.
     */
    @Volatile
    private var isConnected = false
    override fun onConnectionResult(retCode: Int) {
        SpiDepsApi.logInfo(TAG, " KickOff-PushEngine ret:$retCode")
        SpiDepsApi.logTrace(TAG, " KickOff-PushEngine ret:$retCode")
        // Codes not listed here fall to the else branch and change nothing.
        when (retCode) {

            0 -> {
                isConnected = true
                DiPushCenter.onConnected()
            }
            100, 120, 140, 150, 160, 170, -20, -19, -18, -11, -10, -9 -> {
                isConnected = false
                DiPushCenter.onDisconnected()
            }
            110, -17 -> {
                logout(context)
            }
            // 重新注册推送，失败则登出
            130, -21 -> {
                // Success only notifies DiPushCenter; any onError code leads to the same logout as
                // 110 and -17.
                PushFlavorConfig.reRegisterPush(object : Callback {
                    override fun onSuccess() {
                        DiPushCenter.onReRegisterSuccess()
                    }

                    override fun onError(errorCode: Int) {
                        logout(context)
                    }
                })
            }

            else -> {

            }
        }
    }

    /**
     * 因为 token 失效 踢出所有登录状态，清除 token 信息等
     */
    private fun logout(context: Context) {
        SpiDepsApi.logWarn(
                TAG, "logout. KickOff-pusher" +
                " token expired, current Application is running foreground ? ${SpiDepsApi.isAppForeground()}, " +
                "current process is main process ? ${SpiDepsApi.isMainProcess()}")
        //更新pusher sdk的链接状态
        isConnected = false
        //更新本模块的链接状态
        DiPushCenter.onLogout()

        //通知外部程序，logout执行前的相关逻辑
        SpiDepsApi.notifyLogout(bundleOf(
                "login_out_text" to context.getResources().getString(R.string.driver_sdk_ticket_expired),
                "logout_scene" to 3))
    }

    interface Callback {
        fun onSuccess()
        fun onError(errorCode: Int)
    }
}
