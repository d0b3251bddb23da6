package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.os.Build
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * Only CreateLocationPermission builds an instance, since the constructor is private; each nested
 * Permission names this class as its checker.
 */
class LocationPermission private constructor() {

    /**
     * Scenes 0, 2 and 4 share the same fine-location request and flags; they differ only in the
     * scene number.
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
     * Scene 1 and scene 3 share request code 2 and the version-dependent permission, but differ in
     * isCompulsive.
     */
    class OnStartOffPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 1
        }

        override fun getString(): Array<String>? {
            // Android 10 (Q) split background location into its own permission, so older versions
            // fall back to fine location for the same scene.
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
            return false
        }

        override fun getCheckerClz(): Class<LocationPermission> {
            return LocationPermission::class.java
        }

        override fun checkOnPageStarted(): Boolean {
            return true
        }
    }

    class OnClickModeSettingsPermission: PermissionServiceProvider.Permission {
        override fun getScene(): Int {
            return 2
        }

        override fun getString(): Array<String>? {
            return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        /**
         * Request code 1 is shared with the home page and JS-call scenes, so a result for code 1
         * alone does not identify which of these scenes asked.
         */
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
     * The only scene marked compulsive; like OnStartOffPermission it uses request code 2 and is
     * checked when the page starts.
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

    class CreateLocationPermission: () -> LocationPermission {
        override fun invoke(): LocationPermission {
            return LocationPermission()
        }
    }

    /**
     * Maps the config toggle state to exactly one callback method, always invoked on the main
     * thread.
     */
    class PermissionCallbackAction(
        private val callback: Callback,
        private val permission: PermissionServiceProvider.Permission): () -> Unit {
        override fun invoke() {
            // The toggle state is read on the calling thread before posting, so the callback sees
            // the value from the moment of invocation.
            val toggleState = ConfigCenter.getInstance().getToggleState()
            // Report the toggle state to the callback on the main thread
            ThreadUtils.runOnMainThread {
                // 0 grants, 1 denies, 2 reports never-ask; any other value, including unexpected
                // ones, goes to onOther.
                when (toggleState) {
                    0 -> callback.onGranted(permission)

                    1 -> callback.onDenied(permission)

                    2 -> callback.onNeverAsk(permission)

                    else -> callback.onOther(permission)
                }
            }
        }
    }
}
