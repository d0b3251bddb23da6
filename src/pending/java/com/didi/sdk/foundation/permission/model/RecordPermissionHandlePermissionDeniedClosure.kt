/*
 * Runs the denied-permission path for a RecordPermission request. It marks the permission handled,
 * notifies the optional callback, then lets the permission's type pick a UI from RecordPermission.
 * For types 0 to 2, the result goes to RecordPermission.tracker: "2" if a fragment came back and
 * "0" if none did. Any returned fragment is kept weakly in fragmentMap under its type.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.hundredtwentytwovlosrb

import com.didi.sdk.business.api.OnlineStateManager
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.business.api.ServiceHub
import com.didi.sdk.business.api.ServingConfigProvider
import com.didi.sdk.tools.utils.HandlerUtil

import java.lang.ref.WeakReference

internal class RecordPermissionHandlePermissionDeniedClosure(
    private val recordPermission: RecordPermission,
    private val permission: ServingConfigProvider.Permission,
    private val callback: ServingConfigProvider.Callback?,
    private val activity: FragmentActivity
) : (() -> Unit) {
    override fun invoke() {
        runDeniedActions()
    }

    private fun runDeniedActions() {
        // The permission is marked handled before the callback and UI steps, so this happens even
        // when no dialog can be shown.
        recordPermission.onPermissionHandled(permission)
        callback?.onPermissionDenied(permission)
        with(permission) {
            var fragment: hundredtwentytwovlosrb? = null
            // Type values other than 0 to 3 match no branch, so fragment stays null and nothing is
            // stored.
            when (type) {
                0 -> {
                    fragment = recordPermission.showOrderInErrCard(activity, callback, permission)
                    if (fragment != null) {
                        RecordPermission.tracker.trackResult(6, "2")
                        ServiceHub.getInstance()
                            .trackEvent("kf_home_orderInErrCard_sw", mapOf("page" to "home"))
                    } else {
                        RecordPermission.tracker.trackResult(6, "0")
                    }
                }
                1 -> {
                    fragment = recordPermission.showOnlineDialog(activity, callback, permission)
                    // Forces the online state to offline whether or not the dialog could be shown.
                    OnlineStateManager.getInstance().onlineState = OnlineStateServiceProvider.OnlineState.offline()
                    if (fragment != null) {
                        RecordPermission.tracker.trackResult(7, "2")
                    } else {
                        RecordPermission.tracker.trackResult(7, "0")
                    }
                }
                2 -> {
                    fragment = recordPermission.showRecordDialog(activity, callback, permission)
                    if (fragment != null) {
                        RecordPermission.tracker.trackResult(12, "2")
                        val audioRecordConfig = RecordService.getInstance().audioRecordConfig
                        audioRecordConfig?.let {
                            // This runs only when a dialog appeared and a config exists. It passes
                            // the task key and the delay derived from that config to
                            // HandlerUtil.put.
                            val delayMillis = AudioRecordConfigUtil.getDelayMillis(audioRecordConfig)
                            HandlerUtil.put(recordPermission.getTaskKey(), delayMillis)
                        }
                    } else {
                        RecordPermission.tracker.trackResult(12, "0")
                    }
                }
                3 -> {
                    // Type 3 reports no tracker result, unlike the other branches.
                    fragment = recordPermission.showPermissionDialog(activity, callback, permission)
                }
            }
            // Holding the fragment weakly does not keep it alive. A later store for the same type
            // overwrites this entry.
            fragment?.run { recordPermission.fragmentMap[type] = WeakReference(this) }
        }
    }


}
