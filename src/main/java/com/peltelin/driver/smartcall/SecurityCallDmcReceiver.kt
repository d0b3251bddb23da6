/*
 * Handles pushed security-call messages. Without call permission it reports a no-permission status
 * through SmartCallingBiz and stops; otherwise, unless a call is already in progress, it marks the
 * manager as calling and starts the call with the pushed entity.
 */
package com.peltelin.driver.smartcall

import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.business.core.smartcall.api.SmartCallManager
import com.didi.sdk.foundation.tools.PermissionUtils

class SecurityCallDmcReceiver : DmcDiPushListener<SecurityCallEntity> {
    override fun onReceived(dmcMsg: DmcMsg<SecurityCallEntity>) {
        // A message with no body is ignored.
        val securityCall = dmcMsg.msgBody ?: return
        if (!PermissionUtils.hasCallPermission()) {
            SmartCallingBiz.uploadCallStatus(
                securityCall.getPhoneId(),
                securityCall.getPhoneType(),
                CallStatus.Status.NO_PERMISSION.getCode(),
                securityCall.getOid(),
                null
            )
            return
        }
        // 已经在拨打中
        if (SmartCallManager.getInstance().isCalling()) {
            return
        }
        // The flag is set before startCall, so a later push sees isCalling true and is dropped.
        SmartCallManager.getInstance().setCalling(true)
        SmartCallManager.getInstance().startCall(securityCall)
    }

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }
}
