/*
 * Handles the location permission once the system has answered. A grant goes on to a check of the
 * phone's location switch; a denial is tracked and flagged, then followed by a dialog that offers
 * the settings screen. checkSwitchState turns the switch status into one of four
 * SwitchStateCheckCallback calls. The companion's handleSwitchState grants for any state but 2 and
 * otherwise shows a dialog that leads to the system location settings. Five nested Permission
 * types describe the scenes that ask for location, and each names this class as its checker; one
 * lazily built instance is shared through get() and getInstance().
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.MsgTracker
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionManager
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import com.didi.sdk.foundation.permission.getString
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils

/**
 * The private constructor means instances come only from code inside this class, in practice
 * CreateLocationPermission as called by the companion's lazy property.
 */
class LocationPermission private constructor() : AbsPermission() {

    /** The permission's answer as the phone's location switch refines it. */
    interface Callback {
        fun onGranted(permission: PermissionServiceProvider.Permission)
        fun onDenied(permission: PermissionServiceProvider.Permission)
        fun onNeverAsk(permission: PermissionServiceProvider.Permission)
        fun onOther(permission: PermissionServiceProvider.Permission)
    }

    /** Which location providers the phone's switch leaves on once the permission is granted. */
    interface SwitchStateCheckCallback {
        fun onSwitchOn(permission: PermissionServiceProvider.Permission)
        fun onGpsOnly(permission: PermissionServiceProvider.Permission)
        fun onNetworkOnly(permission: PermissionServiceProvider.Permission)
        fun onSwitchOff(permission: PermissionServiceProvider.Permission)
    }

    /**
     * The permission is granted: the phone's location switch decides the rest (both providers on
     * grant at once, one provider grants too, all off asks the driver to turn the service on).
     */
    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        checkSwitchState(activity, permission, LocationPermissionSwitchCallback(callback, this, activity))
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        // The denial is tracked and the denied flag stored before the dialog appears, so both are
        // recorded whichever button the driver then picks.
        PermissionTracker.getInstance().trackDenied(1, permission)
        PermissionManager.storePermissionDeniedFlag(permission)
        MsgTracker.getInstance().reportClick(1, permission)
        // The caller's callback hears nothing yet: "not open" reports onDenied, while "go open"
        // hands the callback on to openPermissionSetting instead.
        showPermissionDialog(activity,
                getString(R.string.location_permission_denied_title),
                getString(R.string.location_permission_denied_message),
                getString(R.string.not_open),
                { callback?.onDenied(permission) },
                getString(R.string.go_open),
                { openPermissionSetting(activity, permission, callback) })
    }

    /**
     * The status is read once per call, so it reflects the switch at the moment of calling. Any
     * value outside 1 to 3, negative ones included, counts as off. Example: status 2 calls only
     * onGpsOnly.
     */
    fun checkSwitchState(activity: FragmentActivity, permission: PermissionServiceProvider.Permission, callback: SwitchStateCheckCallback) {
        // 3: GPS and network, 2: GPS only, 1: network only, 0: none
        when (PermissionSwitchUtils.getPermissionStatus(activity)) {
            3 -> callback.onSwitchOn(permission)
            2 -> callback.onGpsOnly(permission)
            1 -> callback.onNetworkOnly(permission)
            else -> callback.onSwitchOff(permission)
        }
    }

    /**
     * Scene 0 asks only for fine location with request code 1. It is not compulsive and is not
     * rechecked when the page starts.
     */
    class HomePageShowPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 0
        }

        override fun getString(): Array<String>? {
            return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        override fun getRequestCode(): Int {
            return 1
        }

        override fun getDesc(): String {
            // All five scenes return this same description string.
            return "定位"
        }

        override fun isCompulsive(): Boolean {
            return false
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return false
        }
    }

    /**
     * Scene 1 asks for background location on Android 10 (Q) and later and for fine location
     * before that, under request code 2, and sets checkOnPageStarted.
     */
    class OnStartOffPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 1
        }

        override fun getString(): Array<String>? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        /**
         * Request code 2 goes with each scene whose strings depend on the SDK level, and code 1
         * goes with the fine-location-only scenes.
         */
        override fun getRequestCode(): Int {
            return 2
        }

        override fun getDesc(): String {
            return "定位"
        }

        override fun isCompulsive(): Boolean {
            return false
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return true
        }
    }

    /**
     * Scene 2 has the same strings, request code and flags as HomePageShowPermission; only the
     * scene number differs.
     */
    class OnClickModeSettingsPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 2
        }

        override fun getString(): Array<String>? {
            return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        override fun getRequestCode(): Int {
            return 1
        }

        override fun getDesc(): String {
            return "定位"
        }

        override fun isCompulsive(): Boolean {
            return false
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return false
        }
    }

    /**
     * Scene 3 is the only one of the five marked compulsive. Otherwise it matches
     * OnStartOffPermission: background location on Q and later, with request code 2.
     */
    class OrderServingPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 3
        }

        override fun getString(): Array<String>? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        override fun getRequestCode(): Int {
            return 2
        }

        override fun getDesc(): String {
            return "定位"
        }

        override fun isCompulsive(): Boolean {
            return true
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return true
        }
    }

    /**
     * Scene 4 is again a foreground-only request, identical to HomePageShowPermission apart from
     * its scene number.
     */
    class OnJsCallPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 4
        }

        override fun getString(): Array<String>? {
            return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        override fun getRequestCode(): Int {
            return 1
        }

        override fun getDesc(): String {
            return "定位"
        }

        override fun isCompulsive(): Boolean {
            return false
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return false
        }
    }

    /**
     * Each invoke builds a new instance, so calling this directly bypasses the shared one that the
     * companion holds.
     */
    class CreateLocationPermission: () -> LocationPermission {
        override fun invoke(): LocationPermission {
            return LocationPermission()
        }
    }

    class PermissionCallbackAction(
        private val callback: Callback,
        private val permission: PermissionServiceProvider.Permission): () -> Unit {
        override fun invoke() {
            // The toggle is read on the calling thread, before the hop to the main thread. The
            // value delivered is therefore the one seen at invoke time, even if it changes before
            // the main thread runs the block.
            val toggleState = ConfigCenter.getInstance().getToggleState()
            // Report the toggle state to the callback on the main thread
            ThreadUtils.runOnMainThread {
                // 0 grants, 1 denies and 2 means never ask. Any other value, negative included,
                // ends in onOther, so exactly one callback method runs per invoke.
                when (toggleState) {
                    0 -> callback.onGranted(permission)

                    1 -> callback.onDenied(permission)

                    2 -> callback.onNeverAsk(permission)

                    else -> callback.onOther(permission)
                }
            }
        }
    }

    companion object {
        /**
         * by lazy uses Kotlin's default synchronized mode, so the instance is built once on first
         * access even if several threads reach it together.
         */
        private val shared: LocationPermission by lazy { CreateLocationPermission().invoke() }

        /**
         * get() and getInstance() return the same object.
         */
        @JvmStatic
        fun get(): LocationPermission = shared

        @JvmStatic
        fun getInstance(): LocationPermission = shared

        @JvmStatic
        fun handlePermissionGranted(locationPermission: LocationPermission, permission: PermissionServiceProvider.Permission) {
            // Only records the grant with tracker code 1; the caller is not notified here.
            PermissionTracker.getInstance().trackGranted(1, permission)
        }

        /**
         * [state] 0: GPS only, 1: network only (both still locate, so the request is granted);
         * 2: the location service is off, the driver is asked to turn it on.
         */
        @JvmStatic
        fun handleSwitchState(locationPermission: LocationPermission, activity: FragmentActivity,
                              callback: PermissionServiceProvider.RequestCallback?,
                              permission: PermissionServiceProvider.Permission, state: Int) {
            // Any state but 2 grants, including values other than 0 and 1. The order is: report
            // with code 2, notify the caller, then track the grant.
            if (state != 2) {
                MsgTracker.getInstance().report(2, permission)
                callback?.onGranted(permission)
                handlePermissionGranted(locationPermission, permission)
                return
            }
            // The off path uses reportClick with code 2 where the grant path uses report. The
            // caller is told onDenied only if the driver picks "not open".
            MsgTracker.getInstance().reportClick(2, permission)
            locationPermission.showPermissionDialog(activity,
                    getString(R.string.location_switch_off_title),
                    getString(R.string.location_switch_off_message),
                    getString(R.string.not_open),
                    { callback?.onDenied(permission) },
                    getString(R.string.go_open),
                    {
                        // The observer is registered before startActivity, so it is set up before
                        // the settings screen is launched.
                        SystemPermissionChecker.observeStateChangedOnPageStart(activity, permission, callback)
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    })
        }
    }
}
