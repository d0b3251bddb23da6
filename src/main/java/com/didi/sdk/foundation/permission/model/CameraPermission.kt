/*
 * Handles the camera permission and supplies three camera permission descriptors, one each for H5
 * photo taking, code scanning and face verification. All three ask only for
 * Manifest.permission.CAMERA, use request code 3 and name CameraPermission as their checker class.
 * They differ only in scene id and isCompulsive. Grant and deny results are recorded through
 * PermissionTracker before the caller's RequestCallback is told. A denial first opens a dialog
 * whose buttons either report the denial or request the permission again.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionConfig
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getString

/**
 * 相机权限
 * 拍摄/识别二维码
 */
class CameraPermission : AbsPermission(), PermissionServiceProvider.CameraPermission {

    /**
     * Shows no description step. It goes straight to handlePermissionGranted with
     * PermissionConfig's default callback and default permission, so the permission argument is
     * never read.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        handlePermissionGranted(activity, PermissionConfig.defaultCallback(), PermissionConfig.defaultPermission())
    }

    /**
     * Records the grant before notifying the callback. With a null callback, only the tracking
     * call happens.
     */
    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        PermissionTracker.getInstance().trackGranted(1, permission)
        callback?.onGranted(permission)
    }

    /**
     * Records the denial, then defers the outcome to the user. The not_open button reports
     * onDenied with the same permission. The go_open button calls requestPermission with the same
     * activity, permission and callback, so the callback is not notified at this point.
     */
    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        PermissionTracker.getInstance().trackDenied(1, permission)
        showPermissionDialog(activity,
                PermissionConfig.title(),
                PermissionConfig.message(),
                getString(R.string.not_open),
                { callback?.onDenied(permission) },
                getString(R.string.go_open),
                { requestPermission(activity, permission, callback)
        })
    }

    /**
     * A new anonymous descriptor is built on every call. This one marks the request as compulsive.
     */
    override fun getOnH5TakePic(): PermissionServiceProvider.Permission {
        return object : PermissionServiceProvider.Permission {

            override fun getString(): Array<out String> {
                return arrayOf(Manifest.permission.CAMERA)
            }

            override fun getScene(): Int {
                return SCENE_H5_TAKE_PIC
            }

            override fun getRequestCode(): Int {
                return 3
            }

            override fun isCompulsive(): Boolean {
                return true
            }

            override fun getCheckerClz(): Class<out AbsPermission> {
                return CameraPermission::class.java
            }

            override fun getDesc(): String {
                return "相机"
            }

            override fun checkOnPageStarted(): Boolean {
                return false
            }
        }
    }

    /**
     * Matches the H5 descriptor field for field except for the scene id, SCENE_SCAN_CODE.
     */
    override fun getOnScanCode(): PermissionServiceProvider.Permission {
        return object : PermissionServiceProvider.Permission {

            override fun getString(): Array<out String> {
                return arrayOf(Manifest.permission.CAMERA)
            }

            override fun getScene(): Int {
                return SCENE_SCAN_CODE
            }

            override fun getRequestCode(): Int {
                return 3
            }

            override fun isCompulsive(): Boolean {
                return true
            }

            override fun getCheckerClz(): Class<out AbsPermission> {
                return CameraPermission::class.java
            }

            override fun getDesc(): String {
                return "相机"
            }

            override fun checkOnPageStarted(): Boolean {
                return false
            }
        }
    }

    /**
     * Differs from the other two descriptors: isCompulsive returns false, and the scene id is
     * SCENE_FACE_VERITY.
     */
    override fun getOnFaceVerify(): PermissionServiceProvider.Permission {
        return object : PermissionServiceProvider.Permission {

            override fun getString(): Array<out String> {
                return arrayOf(Manifest.permission.CAMERA)
            }
            override fun getScene(): Int {
                return SCENE_FACE_VERITY
            }

            override fun getRequestCode(): Int {
                return 3
            }

            override fun isCompulsive(): Boolean {
                return false
            }

            override fun getCheckerClz(): Class<out AbsPermission> {
                return CameraPermission::class.java
            }

            override fun getDesc(): String {
                return "相机"
            }

            override fun checkOnPageStarted(): Boolean {
                return false
            }
        }
    }

    companion object {

        /**
         * Scene ids are not in declaration order: H5 photo is 0, face verification is 1 and code
         * scanning is 2.
         */
        const val SCENE_H5_TAKE_PIC = 0
        const val SCENE_SCAN_CODE = 2
        const val SCENE_FACE_VERITY = 1

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val instance : CameraPermission by lazy { CameraPermission() }

        @JvmStatic
        fun get(): CameraPermission {
            return instance
        }
    }
}
