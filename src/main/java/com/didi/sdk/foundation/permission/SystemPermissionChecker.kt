/*
 * Checks whether runtime permissions are held and runs permission requests through a headless
 * fragment attached to the activity. The static checks choose a path by API level. On API 23+ with
 * target SDK 23+, they ask the context directly. On API 23+ with a lower target, they map the
 * permission to an AppOps field name and call checkOp by reflection. Below API 23, they report
 * granted. Requests go through CheckFragment, which stores each Permission and its callback by
 * request code until onRequestPermissionsResult reports the outcome and drops them. Permissions
 * registered for page-start observation are rechecked in onStart, once the foreground listener has
 * reported state 2, and are then cleared.
 */
package com.didi.sdk.foundation.permission

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.AppStateServiceProvider.ForegroundStateChangeListener
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.tools.utils.ActivityChecker
import com.peltelin.driver.util.SystemServiceUtil

class SystemPermissionChecker {

    companion object {

        /**
         * Stops at the first permission that is not granted and returns false. An empty array
         * returns true.
         */
        @JvmOverloads
        @JvmStatic
        fun checkSelfPermission(context: Context? = null, permissions: Array<String>): Boolean {
            permissions.forEach {
                if (!checkSelfRuntimePermission(context, it)) {
                    return false
                }
            }
            return true
        }

        @JvmOverloads
        @JvmStatic
        fun checkSelfRuntimePermission(context: Context? = null, permission: String): Boolean {
            var result = true
            // A null context falls back to the application context from ActivityStackHelper.
            val c = context ?: ActivityStackHelper.getInstance().appContext
            // Below API 23, result stays true, because runtime permissions are granted at install
            // time there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Apps that target below 23 always get a granted answer from checkSelfPermission,
                // even when the user has turned the op off in settings, so they are checked
                // through AppOps instead.
                if (ActivityChecker.MsgTracker.getTargetSdk(c) >= Build.VERSION_CODES.M) {
                    result = c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                } else {
                    result = checkRuntimePermissionV19(c, permission)
                }
            }
            return result
        }

        /**
         * Checks the permission through AppOps, used when the target SDK is below 23.
         */
        @JvmStatic
        private fun checkRuntimePermissionV19(context: Context? = null, permission: String): Boolean {
            // Result defaults to true. A permission with no AppOps mapping, or a missing
            // AppOpsManager, counts as granted.
            var result = true
            val opsPermissionName = convertPermissionToOpsFieldName(permission)
            if (opsPermissionName != null) {
                val c = context ?: ActivityStackHelper.getInstance().appContext
                val manager = SystemServiceUtil.getSystemService(c, Context.APP_OPS_SERVICE) as? AppOpsManager
                if (manager != null) {
                    val packageName = AppInfo.getInstance().packageName
                    // checkOpsPermission returns 0 when reflection fails, and 0 equals
                    // MODE_ALLOWED, so a failed lookup also reads as granted.
                    result = checkOpsPermission(manager, opsPermissionName, packageName) == AppOpsManager.MODE_ALLOWED
                }
            }
            return result
        }

        /**
         * Same check as above, using the application context.
         */
        @JvmStatic
        private fun checkRuntimePermissionV19(permission: String): Boolean {
            return checkRuntimePermissionV19(null, permission)
        }


        fun shouldShowRequestPermissionRationale(activity: Activity, permission: String) =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)


        /**
         * Finds or attaches the CheckFragment, then hands it the request. The outcome arrives
         * later through the callback, not as a return value.
         */
        @Throws(Exception::class)
        fun requestPermission(activity: FragmentActivity,
                              permission: Permission,
                              callback: RequestCallback?) {
            (CheckFragment.findOrAttachFragment(activity)).requestPermission(permission, callback)
        }

        /**
         * Only registers the permission. The recheck happens in the fragment's onStart after the
         * foreground flag is set.
         */
        fun observeStateChangedOnPageStart(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
            CheckFragment.findOrAttachFragment(activity).observeStateChangedOnPageStart(permission, callback)
        }

        /**
         * Only these five permissions map to AppOps field names. Any other permission returns
         * null, and the caller treats it as granted.
         */
        private fun convertPermissionToOpsFieldName(permission: String): String? {
            var opsName: String? = null
            when (permission) {
                READ_PHONE_STATE -> opsName = "OP_READ_PHONE_STATE"
                CAMERA -> opsName = "OP_CAMERA"
                WRITE_EXTERNAL_STORAGE -> opsName = "OP_WRITE_EXTERNAL_STORAGE"
                ACCESS_FINE_LOCATION -> opsName = "OP_FINE_LOCATION"
                RECORD_AUDIO -> opsName = "OP_RECORD_AUDIO"
                else -> {
                }
            }
            return opsName
        }

        /**
         * Reads the op code field by reflection and calls the hidden AppOpsManager.checkOp.
         * Returns 0 when the check fails.
         */
        private fun checkOpsPermission(manager: AppOpsManager, opsPermissionName: String, packageName: String): Int {
            var result = 0
            try {
                // The field is looked up by the name from convertPermissionToOpsFieldName, and its
                // value is the integer op code passed to checkOp.
                val optField = android.app.AppOpsManager::class.java.getDeclaredField(opsPermissionName)
                optField.isAccessible = true
                val opsPermission = optField.get(manager) as Int

                val checkMethod = android.app.AppOpsManager::class.java.getDeclaredMethod("checkOp",
                        Int::class.javaPrimitiveType /* op */,
                        Int::class.javaPrimitiveType /* uid */,
                        String::class.java /* packageName */)
                checkMethod.isAccessible = true

                // Outside a binder call, Binder.getCallingUid returns this process's own uid, so
                // the app checks its own op.
                result = checkMethod.invoke(manager, opsPermission, android.os.Binder.getCallingUid(), packageName) as Int
            } catch (ex: Exception) {
                Logger2.getInstance().e("SystemPermissionChecker -> Failed to checkOpsPermission for targetApi 19. ", ex.message)
            }
            return result
        }
    }


    /**
     * Headless fragment that issues permission requests and receives their results for its
     * activity. Two parallel pairs of SparseArrays, keyed by requestCode, hold pending requests
     * and page-start observations.
     */
    class CheckFragment : Fragment(), ForegroundStateChangeListener {
        private val permissions = SparseArray<Permission>()
        private val callbacks = SparseArray<RequestCallback?>()
        private val permissionsToCheckOnStart = SparseArray<Permission>()
        private val callbacksToCheckOnStart = SparseArray<RequestCallback?>()
        /**
         * Set by the foreground listener and consumed, then reset, by onStart.
         */
        private var _foregroundStateChangedFlag = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registered here and unregistered in onDestroy, so the listener lives as long as the
            // fragment.
            AppStateManager.getInstance().registerForegroundStateChangeListener(this)
        }

        override fun onForegroundStateChanged(state: Int) {
            // Only state 2 raises the flag. Other states leave it unchanged.
            if (state == 2) {
                _foregroundStateChangedFlag = true
            }
        }

        fun requestPermission(permission: Permission, callback: RequestCallback?) { // 修复Camera权限
            // A request for exactly one permission, CAMERA, below API 23 is answered by probing
            // the camera hardware instead of asking the system.
            if (permission.string.size == 1 && permission.string.contains(CAMERA)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                checkPermissionByCamera(permission, callback)
            } else {
                performRequestPermission(permission, callback)
            }
        }

        private fun checkPermissionByCamera(permission: Permission, callback: RequestCallback?) {
            var camera: Camera? = null
            try {
                // Opening the camera and writing its parameters back exercises real access. Any
                // exception in these steps is reported as denied.
                camera = Camera.open() //Android Camera权限判断
                val mParameters: Camera.Parameters
                mParameters = camera.parameters
                camera.parameters = mParameters
                callback?.onGranted(permission)

            } catch (e: Exception) {
                callback?.onDenied(permission)
            } finally {
                // Release errors are swallowed so that they cannot override the callback already
                // delivered.
                runCatching { camera?.release() }
            }
        }

        private fun performRequestPermission(permission: Permission, callback: RequestCallback?, checkOnPageStart: Boolean = false) {
            // Caching must come before requestPermissions so that the result callback can find the
            // entry by its request code.
            cachePermission(permission, callback)

            // request permission
            requestPermissions(permission.string, permission.requestCode)
        }

        /**
         * 暂存权限信息，在申请权限结果回调中使用
         */
        private fun cachePermission(permission: Permission, callback: RequestCallback?) {
            // SparseArray.append replaces the value when the key already exists. A second request
            // with the same requestCode therefore overwrites the earlier permission and callback.
            permissions.append(permission.requestCode, permission)
            callbacks.append(permission.requestCode, callback)
        }


        override fun onRequestPermissionsResult(requestCode: Int, permis: Array<String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)
            // The request counts as granted only when every result in it is granted. An empty
            // result, such as a cancelled dialog, returns early and leaves the cached entries in
            // place.
            val permission = permis.getOrNull(0) ?: return
            if (grantResults.isEmpty()) return
            // Example: grantResults [GRANTED, DENIED] gives DENIED, and [GRANTED, GRANTED] gives
            // GRANTED.
            val grantResult = if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) PackageManager.PERMISSION_GRANTED
            else PackageManager.PERMISSION_DENIED

            val tmpPerm = permissions.get(requestCode)
            // The stored Permission is used only if its own requestCode matches the incoming one.
            // Otherwise no callback fires.
            val permission1 = if (tmpPerm != null && requestCode == tmpPerm.requestCode) tmpPerm
            else null
            var callback1: RequestCallback? = null
            if (permission1 != null) {
                callback1 = callbacks.get(requestCode)
            }
            if (permission1 != null) {
                when (grantResult) {
                    PackageManager.PERMISSION_GRANTED -> {
                        callback1?.onGranted(permission1)
                        // A grant also drops any page-start observation for the same code, so
                        // onStart will not report it a second time.
                        permissionsToCheckOnStart.remove(requestCode)
                        callbacksToCheckOnStart.remove(requestCode)
                    }
                    else -> {
                        // PermissionHelper.handleDenied runs before the caller's onDenied
                        // callback.
                        PermissionHelper.handleDenied(permission1)
                        callback1?.onDenied(permission1)
                    }
                }
            }
            // Entries are removed whether or not a callback fired, so each cached request is used
            // at most once.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        fun observeStateChangedOnPageStart(permission: Permission, callback: RequestCallback?) {
            // Uses the same append semantics as cachePermission, so an earlier observation with
            // the same requestCode is replaced.
            permissionsToCheckOnStart.append(permission.requestCode, permission)
            callbacksToCheckOnStart.append(permission.requestCode, callback)
        }

        override fun onStart() {
            super.onStart()
            // Without a preceding state-2 notification, observations stay pending for a later
            // onStart.
            if (!_foregroundStateChangedFlag) return
            _foregroundStateChangedFlag = false
            for (i in 0 until permissionsToCheckOnStart.size()) {
                val requestCode = permissionsToCheckOnStart.keyAt(i)
                val permission = permissionsToCheckOnStart.valueAt(i)
                // Every permission in permission.string must be held for onGranted. One missing
                // permission yields onDenied.
                if (checkSelfPermission(requireActivity(), permission.string)) {
                    val callback = callbacksToCheckOnStart[requestCode]
                    callback?.onGranted(permission)
                } else {
                    val callback = callbacksToCheckOnStart[requestCode]
                    callback?.onDenied(permission)
                }
            }
            // Clearing after the loop makes each observation fire once and then require
            // re-registration.
            permissionsToCheckOnStart.clear()
            callbacksToCheckOnStart.clear()
        }

        override fun onDestroy() {
            AppStateManager.getInstance().unregisterForegroundStateChangeListener(this)
            Logger2.getInstance().i(TAG, "onDestroy, unregisterForegroundStateChangeListener")
            super.onDestroy()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        companion object {

            private const val TAG = "CheckFragment"

            private const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"

            /**
             * Reuses the fragment found under PERMISSION_FRAGMENT_TAG, so repeated calls on one
             * activity share a single instance and its cached requests.
             */
            fun findOrAttachFragment(activity: FragmentActivity): CheckFragment {
                var checkFragment: CheckFragment? = null
                checkFragment = activity.supportFragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG) as CheckFragment?
                if (checkFragment == null) {
                    checkFragment = CheckFragment()
                    val trans = activity.supportFragmentManager.beginTransaction()
                    trans.add(checkFragment, PERMISSION_FRAGMENT_TAG)
                    // commitNow attaches the fragment before returning, so requestPermissions can
                    // be called on it immediately. Below N, commit is asynchronous, so pending
                    // transactions are executed right away to attach the fragment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        trans.commitNow()
                    } else {
                        trans.commit()
                        activity.supportFragmentManager.executePendingTransactions()
                    }
                }
                return checkFragment
            }
        }
    }
}
