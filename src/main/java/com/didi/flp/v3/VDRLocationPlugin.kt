/*
 * Runs a native dead-reckoning fusion engine on a dispatcher thread and passes its fused locations
 * to registered callbacks. start posts a task that reads switches from ApolloProxy. That task
 * initializes and starts the native side, passes a stored ephemeris path if there is one, and
 * registers a native listener. The listener routes every fused location through
 * locationOutPutStrategy. That method drops NaN or incorrect locations after dumping them, then
 * notifies location listeners, slope callbacks, confidence callbacks and GNSS calibration
 * callbacks, in that order.
 */
package com.didi.flp.v3

import androidx.annotation.Keep
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.v3.jni.JniUtils
import com.didi.flp.v3.jni.NativeUtils
import com.didichuxing.bigdata.dp.locsdk.common.DLocation
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo
import com.didichuxing.bigdata.dp.locsdk.common.DLocationListener
import com.didichuxing.bigdata.dp.locsdk.common.DLocationPlugin
import com.didichuxing.bigdata.dp.locsdk.common.ext.isLocCorrect
import com.didichuxing.bigdata.dp.locsdk.common.ext.isNaNError
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import dump.LocationDumper
import serviceprovider.ServiceProvider
import config.SystemConfig
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

@Keep
@ServiceProvider(value = [DLocationPlugin::class], alias = "alias_didi_vdr")
open class VDRLocationPlugin : DLocationPlugin {

    companion object {
        /**
         * getInstance always returns this one object; any other instance built from this open
         * class keeps its own separate callback sets.
         */
        private val vdrLocationPlugin: VDRLocationPlugin = VDRLocationPlugin()

        fun getInstance(): VDRLocationPlugin = vdrLocationPlugin
    }

    /**
     * start checks this flag and returns early while it is set; stop returns early while it is
     * clear.
     */
    val isRunning: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * Copy-on-write sets let callers add or remove callbacks while a native callback is iterating,
     * because iteration sees a snapshot; adding the same object twice keeps one entry.
     */
    private val mDLocationListenerList: CopyOnWriteArraySet<DLocationListener> by lazy { CopyOnWriteArraySet<DLocationListener>() }
    private val mSlopeStatusCallBackList: CopyOnWriteArraySet<SlopeStatusCallBack> by lazy { CopyOnWriteArraySet<SlopeStatusCallBack>() }
    private val mLowConfidenceStatusCallBackList: CopyOnWriteArraySet<LowConfidenceStatusCallBack> by lazy { CopyOnWriteArraySet<LowConfidenceStatusCallBack>() }
    private val mGnssCalResultCallBackCallBackList: CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack> by lazy { CopyOnWriteArraySet<VDRLocationPlugin.GnssCalResultCallBack>() }

    interface SlopeStatusCallBack {
        fun onSlopeStatusChanged(slopeStatus: SlopeStatusEnum)
    }

    enum class SlopeStatusEnum {
        TUNNEL_OUT, TUNNEL_IN,
    }

    /**
     * Despite the name this adds rather than replaces, so several slope callbacks can be
     * registered at once.
     */
    fun setSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.add(slopeStatusCallBack)
    }

    fun removeSlopeStatusCallBack(slopeStatusCallBack: SlopeStatusCallBack) {
        mSlopeStatusCallBackList.remove(slopeStatusCallBack)
    }

    interface LowConfidenceStatusCallBack {

        fun onLowConfidenceStatusChanged(lowConfidenceStatusEnum: LowConfidenceStatusEnum)
    }

    enum class LowConfidenceStatusEnum {
        LOW, HIGH
    }

    fun setLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.add(lowConfidenceStatusCallBack)
    }

    fun removeLowConfidenceStatusCallBack(lowConfidenceStatusCallBack: LowConfidenceStatusCallBack) {
        mLowConfidenceStatusCallBackList.remove(lowConfidenceStatusCallBack)
    }

    interface GnssCalResultCallBack {
        /**
         * GNSS GPE校准信息
         * @param dLocationExtraGNSSCalInfo
         */
        fun onGnssCalResult(dLocationExtraGNSSCalInfo: DLocationExtraGNSSCalInfo)
    }

    fun setGnssCalResultCallBack(gnssCalResultCallBack: VDRLocationPlugin.GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.add(gnssCalResultCallBack)
    }

    fun removeGnssCalResultCallBack(gnssCalResultCallBack: VDRLocationPlugin.GnssCalResultCallBack) {
        mGnssCalResultCallBackCallBackList.remove(gnssCalResultCallBack)
    }

    private fun locationOutPutStrategy(location: DLocation?) {
        // The NaN check runs before the correctness check; a null location passes both and reaches
        // the loops below, where every callback is skipped.
        if (location != null && location.isNaNError) {
            LogHelper.d("[ESKF] --> DLocation isNaNError")
            // Nan错误
            LocationDumper.dump("Nan", location)
            return
        }
        if (location != null && location.isLocCorrect().not()) {
            LogHelper.d("[ESKF] --> DLocation locCorrect")
            LocationDumper.dump("Correct", location)
            return
        }
        // return@forEach skips only the current listener, so a null location notifies nobody.
        mDLocationListenerList.forEach { it.onLocationChanged(location ?: return@forEach) }
        mSlopeStatusCallBackList.forEach {
            // Read again for each callback and sent on every location, not only when it changes;
            // for example slopeStatus 1 gives TUNNEL_IN to each callback, and values other than 0
            // or 1 send nothing.
            val slopeStatus = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.slopeStatus
                ?: return@forEach
            when (slopeStatus) {
                1 -> {
                    //进隧道
                    it.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_IN)
                }
                0 -> {
                    //出隧道
                    it.onSlopeStatusChanged(SlopeStatusEnum.TUNNEL_OUT)
                }
            }
        }

        mLowConfidenceStatusCallBackList.forEach {
            // Mapping is inverted relative to the enum order: 0 sends HIGH, 1 sends LOW, and any
            // other value sends nothing.
            val status = location?.getDLocationExtra(DLocationExtraVDRInfo::class.java)?.lowConfidenceStatus
                ?: return@forEach
            when (status) {
                0 -> {
                    //高置信
                    it.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.HIGH)
                }
                1 -> {
                    //低置信
                    it.onLowConfidenceStatusChanged(LowConfidenceStatusEnum.LOW)
                }
            }
        }

        mGnssCalResultCallBackCallBackList.forEach {
            // Looked up in the extras map by class name and cast safely, so a missing entry or one
            // of another type skips the callback.
            val gnssCalInfo = location?.getDLocationExtraMap()?.get(DLocationExtraGNSSCalInfo::class.java.name)
                    as? DLocationExtraGNSSCalInfo ?: return@forEach
            it.onGnssCalResult(gnssCalInfo)
        }
    }

    override fun start() {
        if (isRunning.get()) {
            return
        }
        // Native setup runs asynchronously on the dispatcher, so start returns before the engine
        // is initialized.
        vdrThreadDispatcher().post(
            Runnable {
                val isUseGnss = ApolloProxy.getInstance().getGnssSwitch().isVdrUseGnss
                val fusionVersion = ApolloProxy.getInstance().getGnssSwitch().fusionVersion
                val is84 = ApolloProxy.getInstance().getGnssSwitch().isUseGnss84
                LogHelper.d("ESKF start isMinSystem=${SystemConfig.isMinSystem}, IS_DEBUG=${BuildConfig.DEBUG}, isUseGnss=$isUseGnss, fusionVersion=$fusionVersion, is84=$is84")
                // Initialization must come before startVDR; the fusion listener is registered
                // last, after the engine has started.
                JniUtils.initWrapper(-2, BuildConfig.DEBUG, SystemConfig.isMinSystem, isUseGnss, fusionVersion, is84)
                JniUtils.startVDR()
                // An empty path means no ephemeris file is passed to the native side.
                if (Utils.sLastSuccessEphemerisFilePath.isNotEmpty()) {
                    JniUtils.setEphFilePath(Utils.sLastSuccessEphemerisFilePath)
                }
                NativeUtils.setFuseLocNativeListener(object : NativeUtils.FuseLocListener4Native {
                    override fun onFuseLocChanged(location: DLocation?) {
                        locationOutPutStrategy(location)
                    }
                })
            }
        )
        // Set right after posting, so true means start was requested, not that native setup
        // finished.
        isRunning.set(true)
    }

    override fun stop() {
        if (isRunning.get().not()) {
            return
        }
        // Only stopVDR is posted; the native fusion listener is not unregistered here.
        vdrThreadDispatcher().post(Runnable { JniUtils.stopVDR() })
        isRunning.set(false)
    }

    override fun setLocationListener(locationListener: DLocationListener) {
        super.setLocationListener(locationListener)
        // The local set, not the superclass, is what locationOutPutStrategy notifies.
        mDLocationListenerList.add(locationListener)
    }

    override fun removeLocationListener(locationListener: DLocationListener) {
        super.removeLocationListener(locationListener)
        mDLocationListenerList.remove(locationListener)
    }

    override fun getServiceProvider(): ServiceProvider? {
        return super.getServiceProvider()
    }

    override fun destroy() {
        super.destroy()
        // Clears the flag without posting stopVDR, and the callback sets keep their entries.
        isRunning.set(false)
    }

    override fun reStart() {
        // When the plugin is not running, stop returns early and only start does any work.
        stop()
        start()
    }
}
