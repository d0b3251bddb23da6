package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.audiorecorder.AudioRecordHelper
import com.didi.sdk.business.audiorecorder.CallStateReceiver
import com.didi.sdk.foundation.tools.BroadcastUtil

/**
 * 录音模块初始化：日志统一出口
 */
object AudioRecorderInitHelper {

    private const val TAG = "AudioRecorder"

    /**
     * 录音跟随行程缓存：缓存变更（出行开始）时开始服务录音，通话时暂停
     */
    @JvmStatic
    fun init(app: Application) {
        log("init")
        BroadcastUtil.registerForAction(object : BroadcastReceiver() {
            // 通话监听随首次服务录音注册
            private var callStateRegistered = false

            override fun onReceive(context: Context?, intent: Intent?) {
                if (!callStateRegistered) {
                    callStateRegistered = true
                    CallStateReceiver.register()
                }
                AudioRecordHelper.getInstance().onServingStart()
            }
        }, AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE)
    }

    @JvmStatic
    fun log(msg: String) {
        Logger2.getLogger().info(TAG, msg)
    }
}
