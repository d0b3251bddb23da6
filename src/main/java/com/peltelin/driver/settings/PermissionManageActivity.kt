/*
 * Shows a screen that lists the permissions the app uses, each as a row with a name, a description
 * and a status label, and tapping a label opens the matching settings page. The `init` block
 * builds the item list before `onCreate` runs. `onCreate` then inflates one row per item in the
 * same order. Each `onStart` re-reads every item's state into its row, matching rows to items by
 * index. Two items carry custom permission strings with `isToggle` set, which send both the status
 * check and the navigation to the float-window and notification helpers. Status reads and label
 * taps are both tracked.
 */
package com.peltelin.driver.settings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.FloatWindowService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.foundation.tools.SettingsJumpUtil
import com.didi.sdk.tools.utils.ActivityUtil
import com.didi.sdk.tools.utils.HandlerUtil
import com.peltelin.driver.R
import com.peltelin.driver.util.TrackUtil
import kotlinx.android.synthetic.main.activity_permission_manage.*
import kotlinx.android.synthetic.main.layout_settings_permission_item.view.*

class PermissionManageActivity : BaseRawActivity() {

    // Navigates first, then tracks the label text as it reads at tap time, which is the opened or
    // closed string last set by `refreshPermissionGrantState`.
    private class StatusClickListener(
        private val mPermissionItem: PermissionItem,
        private val activity: PermissionManageActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.goToTargetSettingsPage(mPermissionItem)
            trackClick(mPermissionItem.name, (v as TextView).text.toString())
        }
    }

    // Special handling needs both `isToggle` true and one of the two companion constants. Any
    // other item goes to the system app-details page, and its `permission` is passed to
    // `checkSelfPermission`.
    private class PermissionItem(val permission: String, val name: String, val desc: String, val isToggle: Boolean = false)

    private class BackClickListener(private val activity: PermissionManageActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.finish()
        }
    }

    // The order of this list is the row order. `refreshPermissionGrantState` finds an item's row
    // with `getChildAt(i)`, so rows must not be reordered or interleaved with other views.
    private val permissions: ArrayList<PermissionItem> = arrayListOf<PermissionItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = BaseRawActivity.Config.Builder().setHideStatusBar(true).build()
        setContentView(R.layout.activity_permission_manage)

        titleBar.setTitleHasBack(getString(R.string.permission_manage), BackClickListener(this))

        tipsTv.text = getString(R.string.kf_permission_manager_tips, AppInfoService.getInstance().versionName)

        // `attachToRoot` is false, so the row is added once, explicitly, below. Its width matches
        // the parent and its height wraps the content.
        for (item in permissions) {
            val layout = layoutInflater.inflate(R.layout.layout_settings_permission_item, permissionItemsLayout, false)

            layout.titleView?.text = item.name
            layout.descView?.text = item.desc
            layout.statusView?.setOnClickListener(StatusClickListener(item, this))

            permissionItemsLayout.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun goToTargetSettingsPage(permission: PermissionItem) {
        // For example, the float-window item (`isToggle` = true) opens the float-window settings.
        // `CAMERA` has `isToggle` = false, so it falls to the app-details page.
        when {
            permission.isToggle && permission.permission == KF_PERMISSION_FLOAT_WINDOW -> goToFloatWindowSettingsPage()
            permission.isToggle && permission.permission == KF_PERMISSION_NOTIFICATION -> goToNotificationSettingsPage()
            else -> goToSystemPermissionSettingsPage(permission)
        }
    }

    private fun goToFloatWindowSettingsPage() {
        FloatWindowService.getInstance().openSettings(null)
    }

    private fun goToNotificationSettingsPage() {
        SettingsJumpUtil.openNotificationSettings(this, { })
    }

    private fun goToSystemPermissionSettingsPage(permission: PermissionItem) {
        ActivityUtil.runWhenReady(this, GoToSystemPermissionSettingsRunnable(permission))
    }

    /** Opens the system page of the app's permissions, where the item's permission is granted. */
    private inner class GoToSystemPermissionSettingsRunnable(private val permission: PermissionItem) : Runnable {
        override fun run() {
            // The intent is built from `packageName` alone, so every non-toggle item opens the
            // same page.
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", packageName, null))
            startActivity(intent)
        }
    }

    // Refreshing here, rather than in `onCreate`, updates the labels after the user comes back
    // from a settings page.
    override fun onStart() {
        super.onStart()
        refreshPermissionGrantState()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPermissionGrantState() {
        for ((i, item) in permissions.withIndex()) {
            // Assumes child `i` of `permissionItemsLayout` is the row inflated for
            // `permissions[i]`.
            val statusTv = (permissionItemsLayout.getChildAt(i).statusView as TextView)

            val openAlready: Boolean = when {
                item.isToggle && item.permission == KF_PERMISSION_FLOAT_WINDOW -> {
                    // If the permission is missing, a request is made on every refresh. The value
                    // returned is the one read before that request, so the label still shows
                    // closed.
                    val isFloatWindowGranted = FloatWindowService.getInstance().isFloatWindowGranted

                    //如果监测未打开悬浮窗权限，直接尝试打开
                    if (!isFloatWindowGranted) FloatWindowService.getInstance().requestFloatWindowPermission()

                    isFloatWindowGranted
                }
                item.isToggle && item.permission == KF_PERMISSION_NOTIFICATION -> SettingsJumpUtil.isNotificationEnabled()
                else -> ContextCompat.checkSelfPermission(this, item.permission) == PackageManager.PERMISSION_GRANTED
            }

            // Each label shows one of exactly two strings, and that same text is what gets tracked
            // next.
            statusTv.text = ResourceUtils.getString(if (openAlready) R.string.opened_already else R.string.closed_already)

            TrackUtil.trackPermissionStatus(item.name, statusTv.text.toString())
        }

    }

    // Runs during construction, before `onCreate`. On Q and above, background location is inserted
    // at index 1, directly after foreground location. That gives six rows: foreground location,
    // background location, mic, camera, float window, notification. Below Q there are five rows.
    init {
        permissions.add(PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, ResourceUtils.getString(R.string.kf_permission_foreground_loc), ResourceUtils.getString(R.string.kf_permission_foreground_loc_desc)))
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            permissions.add(1, (PermissionItem(Manifest.permission.ACCESS_BACKGROUND_LOCATION, ResourceUtils.getString(R.string.kf_permission_background_loc), ResourceUtils.getString(R.string.kf_permission_background_loc_desc))))
        }
        permissions.add(PermissionItem(Manifest.permission.RECORD_AUDIO, ResourceUtils.getString(R.string.kf_permission_mic), ResourceUtils.getString(R.string.kf_permission_mic_desc)))
        permissions.add(PermissionItem(Manifest.permission.CAMERA, ResourceUtils.getString(R.string.kf_permission_camera), ResourceUtils.getString(R.string.kf_permission_camera_desc)))
        permissions.add(PermissionItem(KF_PERMISSION_FLOAT_WINDOW, ResourceUtils.getString(R.string.kf_permission_float_window), ResourceUtils.getString(R.string.kf_permission_float_window_desc), true))
        permissions.add(PermissionItem(KF_PERMISSION_NOTIFICATION, ResourceUtils.getString(R.string.kf_permission_notification), ResourceUtils.getString(R.string.kf_permission_notification_desc), true))
    }

    companion object {
        /**
         * These are not Android permissions. They only act as keys matched in the `when` branches,
         * and they are never passed to `checkSelfPermission` while `isToggle` is true.
         */
        private const val KF_PERMISSION_NOTIFICATION = "kf.permission.NOTIFICATION"
        private const val KF_PERMISSION_FLOAT_WINDOW = "kf.permission.FLOAT_WINDOW"

        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context. Android requires
            // `FLAG_ACTIVITY_NEW_TASK` when an activity is started from a non-Activity context.
            val ctx: Context = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(ctx, PermissionManageActivity::class.java)
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }

        /**
         * Tracking is posted through `HandlerUtil` rather than run inside the click handler.
         */
        private fun trackClick(itemName: String, statusText: String?) {
            HandlerUtil.postRunnable(PermissionManageActivityCompanionTrackClickClosure(itemName, statusText))
        }
    }
}
