package com.peltelin.driver.app.third.audiorecorder

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.LoginService
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.OnlineStateManager
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.audiorecorder.AudioRecordHelper
import com.didi.sdk.business.audiorecorder.CallStateReceiver
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 录音模块初始化：服务录音（AudioRecordHelper）跟随录音缓存，录音服务（AudioRecordService）
 * 加载录音配置后注册；日志统一出口
 */
object AudioRecorderInitHelper {

    private const val TAG = "AudioRecorder"

    /** 录音文件上传（后端） */
    const val UPLOAD_PATH = "/dUploadTripRecord"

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
        loadRecordConfig(InitLoadCallback(app))
    }

    /**
     * 录音配置：录音目录、司机手机号，以及（进程重启后）订单缓存中仍在服务的可录音订单
     */
    @JvmStatic
    fun loadRecordConfig(callback: LoadRecordConfigCallback) {
        val config = BizAudioRecordConfig()
        config.setCacheDir(AudioDirProvider())
        config.setPhoneNumber(DriverInfoService.getInstance().phone)
        config.orderInfo = OrderCache.getInstance().currentOrder?.takeIf { it.isRecordable() }
        log("录音配置加载完成：$config, order = ${config.orderInfo?.mOrderId}")
        callback.onSucceed(config)
    }

    @JvmStatic
    fun log(msg: String) {
        Logger2.getLogger().info(TAG, msg)
    }

    /** 录音配置加载结果 */
    interface LoadRecordConfigCallback {
        fun onSucceed(recordConfig: BizAudioRecordConfig)
    }

    /**
     * 业务的录音配置：录音通用配置 + 要继续录音的订单与其延长录音时长（秒）
     */
    class BizAudioRecordConfig : AudioRecordConfig() {
        var orderInfo: NOrderInfo? = null
        var prolongedDuration: Long = 0L
    }

    /**
     * 录音服务依赖的业务实现：登录（DriverInfoService）、出车（OnlineStateManager）、
     * 服务中的订单（录音缓存）、弹框/提示卡片、上传（后端）、日志与埋点
     */
    class BizAudioRecordBizManagers(recordConfig: BizAudioRecordConfig) : AudioRecordBizManagers {

        private val passportManager = PassportManager()
        private val onlineStateManager = OnlineManager()
        private val orderServingManager = OrderServingManager()
        private val viewService = ViewService()
        private val audioUploader = AudioUploader()
        private val logger = object : AudioRecordBizManagers.BizAudioRecordLogger {
            override fun info(msg: String?) = log(msg ?: "")

            override fun error(msg: String?, throwable: Throwable?) {
                Logger2.getLogger().error(TAG, msg, throwable)
            }
        }
        private val tracker = object : AudioRecordBizManagers.BizAudioRecordEventTracker {
            override fun trackEvent(eventId: String, attrs: MutableMap<String, Any>) {
                OmegaTracker.getInstance().trackEvent(eventId, attrs)
            }
        }

        override fun getBizPassportManager(): BizPassportManager = passportManager

        override fun getBizOnlineStateManager(): BizOnlineStateManager = onlineStateManager

        override fun getBizOrderServingManager(): BizOrderServingManager = orderServingManager

        override fun getBizViewService(): BizViewService = viewService

        override fun getBizAudioUploader(): BizAudioUploader = audioUploader

        override fun getBizAudioRecordLogger(): AudioRecordBizManagers.BizAudioRecordLogger = logger

        override fun getBizAudioRecordEventTracker(): AudioRecordBizManagers.BizAudioRecordEventTracker = tracker

        private class PassportManager : BizPassportManager {
            private val wrappers = ConcurrentHashMap<BizPassportManager.LoginStateChangedListener, LoginService.LoginStateListener>()

            override fun isLogin(): Boolean = DriverInfoService.getInstance().isLogin

            override fun getUserId(): String = DriverInfoService.getInstance().userId

            override fun getUserPhone(): String = DriverInfoService.getInstance().phone ?: ""

            override fun getUserToken(): String = DriverInfoService.getInstance().token ?: ""

            override fun addLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
                val wrapper = LoginService.LoginStateListener { listener.onLoginStateChanged(it) }
                if (wrappers.putIfAbsent(listener, wrapper) == null) {
                    DriverInfoService.getInstance().addLoginListener(wrapper)
                }
            }

            override fun removeLoginStateChangedListener(listener: BizPassportManager.LoginStateChangedListener) {
                wrappers.remove(listener)?.let { DriverInfoService.getInstance().removeLoginListener(it) }
            }
        }

        private class OnlineManager : BizOnlineStateManager {
            private val wrappers =
                ConcurrentHashMap<BizOnlineStateManager.OnlineStateChangedListener, OnlineStateBusinessServiceProvider.OnlineStateListener>()

            override fun isOnline(): Boolean = OnlineStateManager.getInstance().isOnline

            /** 录音缓存中还有可录音的订单（含行程结束后的延长录音） */
            override fun hasAudioCache(): Boolean = AudioRecordServingCacheManager.hasValidRecord()

            /** 出车状态以服务端为准重新获取 */
            override fun resetOnlineState() {
                OnlineStateBusinessService.getInstance().refreshOnlineState()
            }

            override fun addOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
                val wrapper = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
                    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) =
                        listener.onOnlineStateChanged(true, triggeredBySetOnline)

                    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) =
                        listener.onOnlineStateChanged(false, triggeredBySetOnline)
                }
                if (wrappers.putIfAbsent(listener, wrapper) == null) {
                    OnlineStateManager.getInstance().registerListener(wrapper)
                }
            }

            override fun removeOnlineStateChangedListener(listener: BizOnlineStateManager.OnlineStateChangedListener) {
                wrappers.remove(listener)?.let { OnlineStateManager.getInstance().unregisterListener(it) }
            }
        }

        /** 录音缓存中的订单 */
        private class CachedOrder(
            private val orderInfo: NOrderInfo,
            private val prolongedDuration: Long,
            private val finished: Boolean
        ) : BizOrderServingManager.BizOrder {
            override fun getId(): String = orderInfo.mOrderId ?: ""

            override fun getBusinessId(): Int = orderInfo.baseProductId

            override fun canRecord(): Boolean = !finished && orderInfo.isRecordable()

            override fun getTargetDuration(): Long = prolongedDuration

            override fun isCarpool(): Boolean = orderInfo.carpool == 1

            override fun isOrderFinished(): Boolean = finished

            override fun isTripFinished(): Boolean = finished
        }

        /**
         * 服务中的订单取自录音缓存：缓存变更（出行开始）的广播带来服务中的可录音订单，
         * 行程结束的广播结束它
         */
        private class OrderServingManager : BizOrderServingManager {
            private val listeners = CopyOnWriteArraySet<BizOrderServingManager.OrderOrStateChangedListener>()

            /** 服务中（正在录音）的订单 */
            @Volatile
            private var servingOrderInfo: NOrderInfo? = null

            private val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val previous = servingOrderInfo
                    val model = if (intent?.action == AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE) {
                        servingModel()
                    } else {
                        null
                    }
                    servingOrderInfo = model?.orderInfo
                    val changed: BizOrderServingManager.BizOrder = when {
                        model != null -> CachedOrder(model.orderInfo, model.prolongedDuration, false)
                        previous != null -> CachedOrder(previous, 0L, true)
                        else -> return
                    }
                    listeners.forEach { it.onOrderOrStateChanged(changed) }
                }
            }

            private fun servingModel(): ServingRecordCacheModel? =
                AudioRecordServingCacheManager.getAllRecordMap().values.firstOrNull { it.orderInfo.isRecordable() }

            override fun isOrderServing(): Boolean = servingOrderInfo != null

            override fun getServingOrder(): BizOrderServingManager.BizOrder? {
                val oid = servingOrderInfo?.mOrderId ?: return null
                val model = AudioRecordServingCacheManager.getAllRecordMap()[oid] ?: return null
                return CachedOrder(model.orderInfo, model.prolongedDuration, false)
            }

            @Synchronized
            override fun addOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
                if (listeners.add(listener) && listeners.size == 1) {
                    BroadcastUtil.register(
                        receiver,
                        AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE,
                        AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED
                    )
                }
            }

            @Synchronized
            override fun removeOrderOrStateChangedListener(listener: BizOrderServingManager.OrderOrStateChangedListener) {
                if (listeners.remove(listener) && listeners.isEmpty()) {
                    BroadcastUtil.unregisterReceiver(receiver)
                }
            }
        }

        private class ViewService : BizViewService {
            override fun showDialog(
                page: FragmentActivity, title: String?, content: String?,
                positiveText: String?, onPositive: Runnable?,
                negativeText: String?, onNegative: Runnable?
            ): BizViewService.BizDialog? {
                if (page.isFinishing || page.isDestroyed || page.supportFragmentManager.isStateSaved) {
                    return null
                }
                val dialog = MicPermissionTipsDialog()
                dialog.title = title
                dialog.content = content
                dialog.positiveText = positiveText
                dialog.negativeText = negativeText
                dialog.onPositive = onPositive
                dialog.onNegative = onNegative
                dialog.show(page.supportFragmentManager, MicPermissionTipsDialog.TAG)
                return DialogDismisser(dialog)
            }

            override fun showToast(msg: String?) {
                ToastHelper.getInstance().show(msg)
            }

            override fun createPermissionFloatCardView(context: Context): BizViewService.BizPermissionFloatCardView =
                PermissionTipsCardView(context)
        }

        /**
         * 录音文件发往后端（multipart），结果经 BizUploadCallback 回调
         */
        private class AudioUploader : BizAudioUploader {
            override fun upload(
                fileName: String,
                requestParams: MutableMap<String, Any>,
                callback: BizAudioUploader.UploadCallback?
            ) {
                val param = NetParam.Builder()
                    .setPath(UPLOAD_PATH)
                    .setRequestType(NetRequestType.POST_FILE)
                    .putAllParams(requestParams)
                    .build()
                log("上传录音文件：$fileName")
                if (NetRequestManager.getInstance().sendRequest(param, BizUploadCallback(callback)) == null) {
                    callback?.onUploadFailed()
                }
            }
        }
    }
}
