/*
 * Sets up the location SDK and feeds its fixes into the app's current position. The init method
 * configures LocationService with a callback that reports whether the car is online and whether an
 * order is being served. That callback also hands over a city-update provider, whose retry count
 * and minimum interval come from one Apollo toggle. Init then starts a background NTP sync when a
 * system property names a server. Locating starts only while fine-location permission is granted,
 * and it is retried on every activity start. Error 101 stops locating so that a later start can
 * begin again.
 */
package com.peltelin.driver.app.third.location

import android.app.Application
import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ApolloService
import com.didi.sdk.business.api.LocationConfig
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.foundation.location.DiLocateManager
import com.didichuxing.bigdata.dp.locsdk.DIDILocation
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener
import com.didichuxing.bigdata.dp.locsdk.ErrInfo
import android.app.Activity
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager
import com.didi.sdk.business.api.serving.ServingManager
import com.didi.sdk.business.core.carstatus.api.CarStatusManager
import com.didi.sdk.foundation.protobuf.SourceType
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager
import java.io.File

object LocationInitHelper {
    /**
     * Used when the toggle is off or the experiment has no retry_count.
     */
    private const val DEFAULT_MAX_RETRY_COUNT = 3
    private const val PARAM_RETRY_COUNT = "retry_count"

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// Apollo 在线配置定位城市 ID 开始 /////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    private val mCityUpdateProvider = object : LocationConfig.Callback.CityUpdateProvider {
        // The SDK gets this object through getCityUpdateProvider; its values are read from
        // ApiConfig and Apollo on each call, not cached.
        override fun enableUseServerErrorCode(): Boolean {
            return false
        }

        override fun getUrlPrefix(): String {
            return ApiConfig.getInstance().getLocationHost()
        }

        override fun getUrlPath(): String {
            return "dGeoReverse/index"
        }

        override fun getMaxRetryGeoCount(): Int {
            return LocationInitHelper.getMaxRetryGeoCount()
        }

        // The interval comes from getUpdateCityInterval, which is in milliseconds, before
        // adjustInterval; e.g. time_interval 20 gives 1,200,000 ms.
        override fun getMinIntervalMills(): Long {
            return ThreadUtils.adjustInterval(getUpdateCityInterval())
        }
    }
    /**
     * The value is in minutes: 20 × 60 × 1000 = 1,200,000 ms, the same figure returned when the
     * toggle is off.
     */
    private const val DEFAULT_CITY_ID_UPDATE_INTERVAL = 20 // SDK 更新定位 cityId 默认间隔（分钟）

    private const val PARAM_TIME_INTERVAL = "time_interval" // SDK 更新 cityId 配置项的间隔间隔

    private const val DRIVER_UPDATE_CITY_ID_CONFIG = "hh_driver_update_city_id_config" // 更新 cityId 配置项


    @JvmStatic  //默认20分钟
    fun getUpdateCityInterval(): Long {
        val apolloItem: ApolloService.ApolloItem =
            Apollo.getInstance().getToggle(DRIVER_UPDATE_CITY_ID_CONFIG)
        // With the toggle off the experiment is never read, and the fixed 20-minute value in
        // milliseconds is returned.
        if (!apolloItem.isAllow()) {
            return 1200000L
        }
        val timeInterval: Int = apolloItem.getExperiment()
            .getParam(PARAM_TIME_INTERVAL, DEFAULT_CITY_ID_UPDATE_INTERVAL)
        // Minutes are converted to milliseconds, e.g. 5 → 300,000 ms; a configured 0 yields 0 ms.
        return 60 * 1000L * timeInterval
    }

    /**
     * @return 重试次数
     */
    @JvmStatic
    fun getMaxRetryGeoCount(): Int {
        // This reads the same toggle key as getUpdateCityInterval, so one switch governs both the
        // interval and the retry count.
        val apolloItem: ApolloService.ApolloItem =
            Apollo.getInstance().getToggle(DRIVER_UPDATE_CITY_ID_CONFIG)
        if (!apolloItem.isAllow()) {
            return DEFAULT_MAX_RETRY_COUNT
        }
        return apolloItem.getExperiment().getParam(PARAM_RETRY_COUNT, DEFAULT_MAX_RETRY_COUNT)
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// Apollo 在线配置定位城市 ID 结束 /////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * for loc init
     */
    @JvmStatic
    fun init(app: Application){
        // The SDK is configured before the NTP sync and before locating starts, so both run
        // against an initialised LocationService.
        LocationService.getInstance().init(
                LocationConfig.Builder()
                .setApplication(app).setSourceType(SourceType.SourceTypeRalterix)
                .setAppTag("gs").setEnabled(true)
                .setUserKey("driver_key")
                .setCallback(object : LocationConfig.Callback {
                    override fun getCityUpdateProvider(): LocationConfig.Callback.CityUpdateProvider {
                        return mCityUpdateProvider
                    }

                    // These callbacks query CarStatusManager and ServingManager on every call, so
                    // the SDK always sees the current driver state.
                    override fun isCarOnline(): Boolean {
                        return CarStatusManager.getInstance().isOnline()
                    }

                    override fun hasServingOrder(): Boolean {
                        return ServingManager.getInstance().hasServingOrder()
                    }
                }).build()
        )
        syncNtpTime()
        // The foundation's locate manager runs the location SDK once the location permission is
        // there; its fixes become the app's current position. Each page start locates again when
        // the SDK is not running (e.g. the permission came after the start).
        startLocateIfPermitted(app)
        app.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityStarted(activity: Activity) {
                startLocateIfPermitted(app)
            }
        })
    }

    @JvmStatic
    fun startLocateIfPermitted(app: Application) {
        // Without the permission this returns silently; the lifecycle callback above calls it
        // again at the next activity start.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Binds the SDK to this application before the locate manager drives it; the SDK writes
        // its log under the app's files.
        DIDILocationManager.getInstance(app)?.setLogDir(File(app.filesDir, LOC_LOG_DIR))
        DiLocateManager.getInstance().addListener(mAppPositionListener)
        DiLocateManager.getInstance().startLocate()
    }

    private const val LOC_LOG_DIR = "locsdk_log"
    private const val NTP_SERVER = "ntp.server" // the setting: host[:port] of the NTP server
    private const val NTP_TIMEOUT_MS = 3000

    /** The location SDK's NTP time (LocNTPHelper), synced once at start against the server of the setting. */
    private fun syncNtpTime() {
        // If the property is unset, no NTP sync happens at all.
        val server = System.getProperty(NTP_SERVER) ?: return
        // A value like host:1234 gives port 1234. Without a colon, substringAfter returns the
        // default "123", and a non-numeric port also falls back to 123.
        val host = server.substringBefore(':')
        val port = server.substringAfter(':', "123").toIntOrNull() ?: 123
        // The sync runs on its own named thread, so init does not wait on the network call, which
        // is given NTP_TIMEOUT_MS.
        Thread({ TimeServiceManager.getInstance().sync(host, port, NTP_TIMEOUT_MS) }, "LocNtpSync").start()
    }

    private val mAppPositionListener = object : DIDILocationListener {
        override fun onLocationChanged(location: DIDILocation?) {
            // Null fixes are dropped, so ConfigCenter keeps its last position.
            location ?: return
            ConfigCenter.getInstance().updateLocation(location.latitude, location.longitude, null)
        }

        override fun onLocationError(err: Int, errInfo: ErrInfo?) {
            // Without the location permission the SDK can't run: stop, so a later start retries.
            if (err == ErrInfo.ERR_CODE_101) {
                DiLocateManager.getInstance().stopLocate()
            }
        }

        // Provider status changes are ignored; only fixes and error 101 act.
        override fun onStatusUpdate(provider: String?, status: Int, desc: String?) {
        }
    }
}
