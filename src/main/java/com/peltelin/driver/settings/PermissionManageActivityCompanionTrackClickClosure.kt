/*
 * Captures a permission item name and its nullable status text, then passes both unchanged to
 * TrackUtil.trackPermissionStatus on each invocation.
 */
package com.peltelin.driver.settings

import com.peltelin.driver.util.TrackUtil

internal class PermissionManageActivityCompanionTrackClickClosure(
    private val itemName: String,
    private val statusText: String?
) : () -> Unit {
    override fun invoke() {
        // 埋点：点击权限设置
        TrackUtil.trackPermissionStatus(itemName, statusText)
    }
}
