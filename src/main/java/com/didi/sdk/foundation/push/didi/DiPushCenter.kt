/*
 * Runs one app-wide push long connection and the listeners around it. init creates a
 * connection-state listener, subscribes to login-state changes and registers the built-in and
 * service-loaded listeners with DPush, TPushController and the on-start set. release undoes that
 * registration and stops the link. Login changes and the connection callbacks call start and stop,
 * which go through PushConnService. The sendMessage overloads pass bytes to TPushController and
 * return the 8-byte serial it fills in as a non-negative BigInteger.
 */
package com.didi.sdk.foundation.push.didi

import android.content.BroadcastReceiver
import android.content.Context
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.OnStartPushListener
import com.didi.sdk.dpush.AbsPushRcvDataListener
import com.didi.sdk.dpush.DPush
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.PushEnv
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.contrl.TPushController
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.didichuxing.foundation.spi.FoundationServices
import com.didichuxing.foundation.spi.annotation.ServiceInterface
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object DiPushCenter : DriverInfoServiceProvider.LoginStateChangedListener {

    private const val TAG = "PushCenter -> "

    /**
     * Null until init runs. Each init replaces it, and both registerAllListeners and
     * unregisterAllListeners pass whichever instance is current to TPushController.
     */
    private var connectionListener: PushConnStateListener? = null

    /**
     * The inner listeners are created on first use, which is normally registerAllListeners. The
     * plain and Hh variants each hold their own copy of the registered outer listeners.
     */
    private val commonPushListener by lazy { CommonDiPushListenerInner() }

    private val commonPushListenerHh by lazy { HhCommonDiPushListenerInner() }

    private val dmcPushListener by lazy { DmcDiPushListenerInner() }

    private val dmcPushListenerHh by lazy { HhDmcDiPushListenerInner() }

    /**
     * Copy-on-write lets notifyOnStartDiPush iterate while other threads register or unregister.
     * Being a set, adding the same listener twice keeps only one entry.
     */
    private val onStartPushListeners = CopyOnWriteArraySet<OnStartPushListener>()

    /**
     * Maps each listener a caller registered to the object actually added to DPush. When
     * PushHandler.resolve wraps a listener, removal still reaches the wrapper.
     */
    private val resolvedPushListeners =
        ConcurrentHashMap<AbsPushRcvDataListener, AbsPushRcvDataListener>()

    /**
     * Looked up once, when the object is first initialised. It stays null if no PushHandler
     * service is found, and then listeners reach DPush unchanged.
     */
    private val PUSH_HANDLER: PushHandler? =
        FoundationServices(PushHandler::class.java, null).get()

    fun init(context: Context) {
        // Keeps the application context so the connection listener does not hold on to an
        // Activity.
        val ctx = context.applicationContext
        // a listener of an earlier init would hear every connection result too (and renew the ticket again)
        unregisterConnectStateListener(connectionListener)
        // This must be assigned before registerAllListeners, because that method registers
        // whatever connectionListener holds at that moment.
        connectionListener = PushConnStateListener(ctx)
        PushEnv.addLoginStateListener(this)
        // The log level depends only on PushEnv.isDebug and is set again on each init.
        PushLog.setLevel(if (PushEnv.isDebug()) 3 else 8)
        registerAllListeners() //静态注册，监听和连接状态监听
    }

    fun release() {
        PushEnv.removeLoginStateListener(this)
        unregisterAllListeners()
        stop()
    }

    /**
     * 启动Push长链接
     */
    fun start() {
        start(false)
    }

    /**
     * 启动Push长链接
     */
    fun start(isOffline: Boolean) {
        // 添加登录状态判断
        val isLogin = PushEnv.isLogin()
        // Start requests made while logged out are dropped. onLoginStateChanged(true) calls start
        // again once the user logs in.
        if (!isLogin) {
            PushEnv.info(TAG, " startPush cancelled. (logout)")
            return
        }
        val isConnected = isConnected()
        PushEnv.info(TAG, " startPush. connected = $isConnected")
        // An existing connection is left as is, so repeated start calls do not open a second link.
        if (!isConnected) {
            runCatching {
                PushConnService.start(isOffline)
            }.onFailure {
                // If starting with the given isOffline flag throws, one retry is made with false.
                // A failure on the retry is swallowed.
                runCatching {
                    PushConnService.start(false)
                }
            }
        }
    }

    /**
     * 断开Push长链接
     */
    fun stop() {
        PushConnService.stop()
    }

    fun registerPushListener(listener: AbsPushRcvDataListener?) {
        if (listener != null) {
            Logger2.getInstance().info(
                TAG,
                "添加DiPush监听（动态注册）：${listener.javaClass.name}"
            )
        }
        registerInternalPushListener(listener)
    }

    fun unregisterPushListener(listener: AbsPushRcvDataListener?) {
        if (listener != null) {
            Logger2.getInstance().info(
                TAG,
                "移除DiPush监听（动态注册）：${listener.javaClass.name}"
            )
        }
        unregisterInternalPushListener(listener)
    }

    /**
     * When PUSH_HANDLER.resolve gives null, the original listener is used. Registering the same
     * listener again overwrites its map entry with the latest resolve result.
     */
    private fun registerInternalPushListener(listener: AbsPushRcvDataListener?) {
        if (listener != null) {
            var any: AbsPushRcvDataListener = listener
            if (PUSH_HANDLER != null) {
                val resultNoArg = PUSH_HANDLER.resolve(listener)
                if (resultNoArg != null) {
                    any = resultNoArg
                }
            }
            resolvedPushListeners[listener] = any
            DPush.getInstance().add(any)
        }
    }

    private fun unregisterInternalPushListener(listener: AbsPushRcvDataListener?) {
        if (listener != null) {
            // Removal uses what PushHandler.resolve returned for this listener, if anything.
            val any = resolvedPushListeners.remove(listener) ?: listener
            DPush.getInstance().remove(any)
            // PushHandler.remove receives the caller's original listener, not the resolved object
            // that was removed from DPush.
            PUSH_HANDLER?.remove(listener)
        }
    }

    /**
     * Adding to both the plain and Hh inner listeners lets one CommonDiPushListener receive
     * messages that either inner listener handles from DPush. Null is ignored.
     */
    fun registerCommonPushListener(listener: CommonDiPushListener?) {
        if (listener != null) {
            commonPushListener.addListener(listener)
            commonPushListenerHh.addListener(listener)
        }
    }

    fun unregisterCommonPushListener(listener: CommonDiPushListener?) {
        if (listener != null) {
            commonPushListener.removeListener(listener)
            commonPushListenerHh.removeListener(listener)
        }
    }

    /**
     * Works like registerCommonPushListener: the DMC listener goes to both the plain and Hh DMC
     * inner listeners.
     */
    fun registerDmcPushListener(listener: DmcDiPushListener<*>?) {
        if (listener != null) {
            dmcPushListener.addListener(listener)
            dmcPushListenerHh.addListener(listener)
        }
    }

    fun unregisterDmcPushListener(listener: DmcDiPushListener<*>?) {
        if (listener != null) {
            dmcPushListener.removeListener(listener)
            dmcPushListenerHh.removeListener(listener)
        }
    }

    fun registerConnectStateListener(listener: IConnectionRspListener?) {
        if (listener != null) {
            TPushController.getInstance().registerConnectionRspListener(listener)
        }
    }

    fun unregisterConnectStateListener(listener: IConnectionRspListener?) {
        if (listener != null) {
            TPushController.getInstance().unregisterConnectionRspListener(listener)
        }
    }

    /**
     * Returns the Boolean from the set's add, which is true only when the listener was not already
     * present. A null listener returns Unit.
     */
    fun registerOnStartPushListener(listener: OnStartPushListener?): Any {
        return if (listener != null) {
            onStartPushListeners.add(listener)
        } else Unit
    }

    fun unregisterOnStartPushListener(listener: OnStartPushListener?): Any {
        return if (listener != null) {
            onStartPushListeners.remove(listener)
        } else Unit
    }

    /**
     * Each registered listener is called on the caller's thread, in the set's insertion order.
     */
    fun notifyOnStartDiPush(isOffline: Boolean) {
        for (listener in onStartPushListeners) {
            listener.onStartDiPush(isOffline)
        }
    }

    private fun registerAllListeners() {
        registerInternalPushListener(commonPushListener)
        registerInternalPushListener(commonPushListenerHh)
        registerInternalPushListener(dmcPushListener)
        registerInternalPushListener(dmcPushListenerHh)
        // 【指令回调】指令处理类统一注册， 在DPush里添加
        for (listener in FoundationServices.load(DiPushListener::class.java)) {
            if (listener is AbsPushRcvDataListener) {
                Logger2.getInstance()
                    .info(
                        TAG,
                        "添加DiPush监听（静态注册）：" + listener.javaClass.getName()
                    )
                registerInternalPushListener(listener)
            }
        }

        // 【指令回调】其他指令回调在此注册
        val listeners =
            FoundationServices.load(AbsPushRcvDataListener::class.java)
        for (listener in listeners) {
            registerInternalPushListener(listener)
        }

        // 【链接状态】链接状态处理类统一注册在此
        registerConnectStateListener(connectionListener)

        // 【PUSH启动回调】统一注册在此
        val onStartPushListenerList =
            FoundationServices.load(OnStartPushListener::class.java)
        for (onStartPushListener in onStartPushListenerList) {
            registerOnStartPushListener(onStartPushListener)
        }
    }

    /**
     * Mirrors registerAllListeners. The service lists are loaded again, and each listener is
     * removed through resolvedPushListeners, falling back to the listener itself when it has no
     * entry.
     */
    private fun unregisterAllListeners() {
        unregisterInternalPushListener(commonPushListener)
        unregisterInternalPushListener(commonPushListenerHh)
        unregisterInternalPushListener(dmcPushListener)
        unregisterInternalPushListener(dmcPushListenerHh)
        // 【指令回调】指令处理类统一注销， 从DPush里移除
        for (listener in FoundationServices.load(DiPushListener::class.java)) {
            if (listener is AbsPushRcvDataListener) {
                Logger2.getInstance()
                    .info(
                        TAG,
                        "移除DiPush监听（静态注册）：" + listener.javaClass.getName()
                    )
                unregisterInternalPushListener(listener)
            }
        }
        // 【指令回调】其他指令回调在此注销
        val listeners =
            FoundationServices.load(AbsPushRcvDataListener::class.java)
        for (listener in listeners) {
            unregisterInternalPushListener(listener)
        }
        // 【链接状态】链接状态处理类统一注销在此
        unregisterConnectStateListener(connectionListener)
        // 【PUSH启动】统一注销在此
        val onStartPushListenerList =
            FoundationServices.load(OnStartPushListener::class.java)
        for (onStartPushListener in onStartPushListenerList) {
            unregisterOnStartPushListener(onStartPushListener)
        }
    }

    fun isConnected(): Boolean {
        return TPushController.getInstance().isConnected
    }

    /**
     * 显示push连接中通知
     */
    fun showPushConnectingNotification() {
        PushConnService.showPushConnectingNotification()
    }

    /**
     * 显示push已连接通知
     */
    fun showPushConnectedNotification() {
        PushConnService.showPushConnectedNotification()
    }

    /**
     * 关闭所有push消息栏通知
     */
    fun clearAllPushNotification() {
        PushConnService.clearAllPushNotification()
    }

    /**
     * Returns Unit after registering for the online link-state broadcast, or null when no receiver
     * is given.
     */
    fun registerPushOnlineReceiver(receiver: BroadcastReceiver?): Unit? {
        if (receiver != null) {
            BroadcastSender.register(receiver, "action_link_state_online")
            return Unit
        }
        return null
    }

    fun registerPushOfflineReceiver(receiver: BroadcastReceiver?): Unit? {
        if (receiver != null) {
            BroadcastSender.register(receiver, "action_link_state_offline")
            return Unit
        }
        return null
    }

    @JvmStatic
    fun sendMessage(type: MsgType, msg: Message): BigInteger {
        return sendMessage(type.value, msg)
    }

    @JvmStatic
    fun sendMessage(type: Int, msg: Message): BigInteger {
        var sn: BigInteger? = null
        // The smart cast to BinaryMsg makes this call pick the BinaryMsg overload, so BinaryMsg
        // instances get their city fields filled in before sending.
        if (msg is BinaryMsg) {
            return sendMessage(type, msg)
        }
        val sendSN = ByteArray(8)
        TPushController.getInstance().send(type, msg.toByteArray(), sendSN)
        // The signum of 1 reads the serial as unsigned. For example, eight 0xFF bytes give
        // 18446744073709551615 instead of -1.
        sn = BigInteger(1, PushEnv.toBytes(sendSN))
        return sn
    }

    @JvmStatic
    fun sendMessage(type: Int, msg: BinaryMsg): BigInteger {
        var msg = msg
        var sn: BigInteger? = null
        val sendSN = ByteArray(8)
        // City fields are filled only when city_id is unset or still the default and
        // PushEnv.cityId is 0 or more. For example, cityId 5 sets city_id 5L, location_cityid "5"
        // and the current country. A city_id the caller set is always kept.
        if (msg.city_id == null || msg.city_id == BinaryMsg.DEFAULT_CITY_ID) {
            val cityId = PushEnv.cityId()
            if (cityId >= 0) {
                msg = BinaryMsg.Builder(msg).city_id(cityId.toLong())
                    .location_country(PushEnv.country()).location_cityid(cityId.toString()).build()
                TPushController.getInstance().send(type, msg.toByteArray(), sendSN)
                sn = BigInteger(1, PushEnv.toBytes(sendSN))
                return sn
            }
        }
        TPushController.getInstance().send(type, msg.toByteArray(), sendSN)
        sn = BigInteger(1, PushEnv.toBytes(sendSN))
        return sn
    }

    @JvmStatic
    fun sendMessage(msgType: Int, bytes: ByteArray?): BigInteger? {
        var bytes = bytes
        var sn: BigInteger? = null
        val cityId = PushEnv.cityId()
        if (cityId >= 0) {
            var binaryMsg: BinaryMsg? = null
            try {
                // Bytes that fail to parse as BinaryMsg are sent unchanged, with the parse
                // exception discarded.
                binaryMsg = Wire().parseFrom(bytes, BinaryMsg::class.java)
            } catch (e: Exception) {
            }
            if (binaryMsg != null) {
                // The rebuilt message copies only type and payload from the parsed one. Any other
                // fields in the input bytes are left out of what is sent.
                bytes = BinaryMsg.Builder()
                    .type(binaryMsg.type)
                    .payload(binaryMsg.payload)
                    .city_id(cityId.toLong())
                    .location_country(PushEnv.country())
                    .location_cityid(cityId.toString())
                    .build().toByteArray()
            }
        }
        val sendSN = ByteArray(8)
        // This runs whether or not the message was rewritten. The returned serial is never null,
        // even though the declared type allows it.
        TPushController.getInstance().send(msgType, bytes, sendSN)
        sn = BigInteger(1, PushEnv.toBytes(sendSN))
        return sn
    }

    /**
     * 登录状态监听
     */
    /** The connection is up: the notification says so. */
    fun onConnected() {
        PushEnv.info(TAG, "connected")
        showPushConnectedNotification()
    }

    /** The connection dropped: the notification says it is connecting again. */
    fun onDisconnected() {
        PushEnv.info(TAG, "disconnected")
        PushConnService.showPushDisconnectedNotification()
    }

    /** The push ticket was renewed: connect again with it. */
    fun onReRegisterSuccess() {
        PushEnv.info(TAG, "push ticket renewed, reconnecting")
        // Stopping first means the following start sees no connection and opens a new one with the
        // renewed ticket, provided the user is still logged in.
        stop()
        start()
    }

    /** The push server refused the ticket: the connection and its notification end. */
    fun onLogout() {
        PushEnv.info(TAG, "logout")
        // Ends the connection the same way a logout in onLoginStateChanged does, then clears every
        // push notification.
        stop()
        clearAllPushNotification()
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            // 登录成功后连接PUSH
            start()
        } else {
            // 登出后断开PUSH
            stop()
            clearAllPushNotification()
        }
    }

    /**
     * Loaded through FoundationServices, which finds it by this annotation. resolve chooses the
     * object registered with DPush for a listener, and remove is told when that listener is
     * unregistered.
     */
    @ServiceInterface
    interface PushHandler {
        fun resolve(listener: AbsPushRcvDataListener): AbsPushRcvDataListener

        fun remove(listener: AbsPushRcvDataListener)
    }
}
