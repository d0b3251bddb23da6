/*
 * Watches one order after the driver nears its destination and reports, by broadcast, whether the
 * driver lingers near it or moves away. The factory decides whether a monitor is created at all.
 * It checks an order flag, a remote toggle with experiment parameters, the caller's distance, the
 * last known location and a process-wide set of order ids. start() registers for order broadcasts
 * and polls the last location every three seconds, feeding the distance to two one-shot detectors.
 * stop() runs on order end, cancellation, a status change away from 4, the serving screen
 * finishing or logout, and cancels polling and unregisters.
 */
package com.peltelin.driver.order_serving.serving.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.SystemClock
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.tools.utils.DistanceUtils
import com.didi.sdk.tools.utils.ThreadUtils
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture

/**
 * A single instance is both the broadcast receiver and the owner of the polling task, so start()
 * must be called before any broadcast can stop it.
 */
class EndChargeDelayBehaviorMonitor(
    private val orderIdToMonitor: String,
    private val destLng: Double,
    private val destLat: Double,
    private val distanceDetectThreshold: Int,
    private val detectDurationInMillis: Int
) : BroadcastReceiver() {

    companion object {
        const val ACTION_END_CHARGE_BEHAVIOR_TIMEOUT = "action_end_charge_behavior_timeout"
        const val BEHAVIOR_NONE = 3
        const val BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE = 1
        const val BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE = 2
        const val EXTRA_KEY_BEHAVIOR = "behavior"
        /**
         * Stay duration in seconds; newInstance multiplies it by 1000, so the default gives 180000
         * ms.
         */
        private const val DETECT_DURATION: Int = 3 * 60 //3分钟
        private const val DETECT_INTERVAL_IN_MILLIS: Long = 3000L
        private const val DISTANCE_DETECT_THRESHOLD: Int = 200 //默认按照200米
        /**
         * Default for "distance_a", which gates the distance passed to newInstance rather than the
         * live location.
         */
        private const val DISTANCE_THRESHOLD: Int = 200

        /**
         * Ids are only added here, never removed, so an order gets at most one monitor per
         * process.
         */
        private val monitorOrderCache = Collections.newSetFromMap<String>(ConcurrentHashMap()
        )
        private const val TAG = "EndChargeDelayBehaviorMonitor"
        @JvmStatic
        fun newInstance(order: NOrderInfo, distance: Int): EndChargeDelayBehaviorMonitor? {
            if (!order.needEndChargeDelayMonitor()) {
                return null
            }

            val toggle =
                Apollo.getInstance().getToggle("hh_driver_going_endcharge_policy")
            if (!toggle.isAllow()) {
                return null
            }

            // With no experiment and a distance of 150, the threshold is 200 and creation
            // continues; a distance of 250 returns null.
            val detectDistanceThreshold = toggle.getExperiment()?.getParam("distance_a", DISTANCE_THRESHOLD) ?: DISTANCE_THRESHOLD
            if (distance > detectDistanceThreshold) {
                return null
            }

            //到达终点多少米开启详细策略
            val distanceDetectThreshold = toggle.getExperiment()?.getParam("distance_b", DISTANCE_DETECT_THRESHOLD) ?: DISTANCE_DETECT_THRESHOLD

            //停留时长
            val detectDurationInMillis =
                (toggle.getExperiment()?.getParam("stay_x", DETECT_DURATION)
                    ?: DETECT_DURATION) * 1000

            val driverLocation = ConfigCenter.getInstance().getLastLocation()
            // A missing location does not block creation; only a known fix at or beyond
            // "distance_b" rejects it.
            if (driverLocation != null
                && DistanceUtils.getDistance(
                    order.mToLat,
                    order.mToLng,
                    driverLocation.lat,
                    driverLocation.lng
                ).toLong() >= distanceDetectThreshold
            ) {
                return null
            }

            Logger2.getInstance().info(TAG, "开启监控")
            if (monitorOrderCache.contains(order.mOrderId)) {
                return null
            }
            monitorOrderCache.add(order.mOrderId)

            return EndChargeDelayBehaviorMonitor(
                orderIdToMonitor = order.mOrderId,
                destLng = order.mToLng,
                destLat = order.mToLat,
                distanceDetectThreshold = distanceDetectThreshold,
                detectDurationInMillis = detectDurationInMillis
            )
        }
    }

    /**
     * Broadcasts behavior 2 the first time the distance exceeds the threshold, then finishes.
     */
    private class StayAwayFromDestDetector(private val distanceThreshold: Int) : Detector() {
        override fun performDetect(distance: Long): Boolean {
            if (distance > distanceThreshold) {
                notifyBehaviorDetected(BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE)
                return true
            } else {
                return false
            }
        }
    }

    private class StayAroundDestDetector(
        private val detectDurationInMillis: Int,
        private val distanceThreshold: Int
    ) : Detector() {
        /**
         * The deadline is fixed at construction, which start() performs, so the stay window counts
         * from start() rather than from arrival.
         */
        private val detectEndTimePoint: Long = SystemClock.elapsedRealtime() + detectDurationInMillis

        override fun performDetect(distance: Long): Boolean {
            // Leaving first ends this detector without a broadcast. With a 200 threshold and
            // 180000 ms, a reading of 250 at 60 s silences it, while the away detector sends
            // behavior 2 on that same tick.
            if (distance > distanceThreshold) {
                return true
            } else if (SystemClock.elapsedRealtime() > detectEndTimePoint) {
                notifyBehaviorDetected(BEHAVIOR_STAY_AROUND_DEST_WITHOUT_END_CHARGE)
                return true
            } else {
                return false
            }
        }
    }

    private var _futureTask: ScheduledFuture<*>? = null
    private val _detectors: MutableList<Detector> by lazy { mutableListOf<Detector>() }

    private var _started = false

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Any action not listed below is ignored.
        if (action != null) {
            when (action) {
                "didi.intent.action.loginOut_success", "action_order_serving_activity_finished" -> {
                    stop()
                }
                "action_end_charge_success", "action_order_canceled_by_driver", "action_order_cancel_by_passenger" -> {
                    // Only broadcasts carrying this monitor's order id stop it; other orders'
                    // events are ignored.
                    val orderId = intent.getStringExtra("params_oid")
                    if (orderId != null && orderIdToMonitor == orderId) {
                        stop()
                    }

                    return
                }
                "action_order_status_changed" -> {
                    val orderId = intent.getStringExtra("parameter_order_change_oid")
                    if (orderId != orderIdToMonitor) {
                        return
                    }

                    // A missing status reads as 12 and so stops monitoring; only status 4 keeps it
                    // running.
                    val orderState = intent.getIntExtra("parameter_order_change_status", 12)
                    if (4 == orderState) {
                        return
                    }

                    stop()

                    return
                }
                else -> {
                    return
                }
            }
        }
    }

    /**
     * The _started guard makes repeated calls register the receiver and schedule polling only
     * once.
     */
    fun start() {
        if (_started) return

        BroadcastSender.registerReceiver(
            this,
            "action_end_charge_success",
            "action_order_status_changed",
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger",
            "action_order_serving_activity_finished",
            "didi.intent.action.loginOut_success"
        )

        _started = true

        _detectors.add(
            StayAroundDestDetector(
                detectDurationInMillis,
                distanceDetectThreshold
            )
        )

        _detectors.add(StayAwayFromDestDetector(distanceDetectThreshold))

        // The first check runs after 3000 ms and then every 3000 ms. A tick with no location is
        // skipped without advancing any detector, though the stay deadline keeps running.
        _futureTask = ThreadUtils.scheduleAtFixedRate({
            val driverLocation = ConfigCenter.getInstance().getLastLocation() ?: return@scheduleAtFixedRate
            Logger2.getInstance().info(TAG, "目的地经纬度——lat：${destLat}  lng：${destLng} 司机经纬度——lat：${driverLocation.lat}  lng：${driverLocation.lng}")
            val distance = DistanceUtils.getDistance(
                destLat,
                destLng,
                driverLocation.lat,
                driverLocation.lng
            ).toLong()
            // Both detectors see the same distance each tick, in insertion order.
            _detectors.forEach {
                it.detect(distance)
            }
        }, DETECT_INTERVAL_IN_MILLIS, DETECT_INTERVAL_IN_MILLIS)
    }

    /**
     * Cancelling with interrupt stops further ticks; the detectors are kept but no longer fed.
     */
    private fun stop() {
        if (!_started) return
        _started = false
        _futureTask?.cancel(true)

        BroadcastSender.unregisterReceiver(this)
    }

    /**
     * _finishFlag makes each detector one-shot: once performDetect returns true, later distances
     * are ignored.
     */
    private abstract class Detector {
        private var _finishFlag = false

        /**
         * @param distance
         * 与目的地之间的距离
         */
        fun detect(distance: Long) {
            if (!_finishFlag) {
                if (performDetect(distance)) {
                    _finishFlag = true
                }
            }
        }

        /**
         * @param distance
         * 与目的地之间的距离
         *
         * @return 是否结束检测
         */
        protected abstract fun performDetect(distance: Long): Boolean

        /**
         * The behavior code travels under EXTRA_KEY_BEHAVIOR on
         * ACTION_END_CHARGE_BEHAVIOR_TIMEOUT.
         */
        protected fun notifyBehaviorDetected(behaviorEnum: Int) {
            BroadcastSender.sendBroadcast(
                ACTION_END_CHARGE_BEHAVIOR_TIMEOUT,
                { putExtra(EXTRA_KEY_BEHAVIOR, behaviorEnum) }
            )
        }
    }
}

/** The fix's coordinates under the short names the monitor reads. */
private val Location.lat: Double
    get() = latitude

private val Location.lng: Double
    get() = longitude
