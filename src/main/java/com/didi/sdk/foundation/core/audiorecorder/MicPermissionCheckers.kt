package com.didi.sdk.foundation.core.audiorecorder

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker

/** The checker, with its managers under the names the service provider hands them in. */
internal fun MicPermissionChecker(
    curPage: () -> FragmentActivity?,
    bizPassportManager: BizPassportManagerDelegate,
    bizOnlineStateManager: BizOnlineStateManagerDelegate,
    bizOrderServingManager: BizOrderServingManagerDelegate,
    bizViewService: BizViewServiceDelegate
): MicPermissionChecker = MicPermissionChecker(curPage, bizPassportManager, bizOnlineStateManager, bizOrderServingManager, bizViewService)
