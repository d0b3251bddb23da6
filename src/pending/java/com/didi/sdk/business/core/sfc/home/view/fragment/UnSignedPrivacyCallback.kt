/*
 * Agreement callback whose only action is refreshing the home container's business function once
 * the dialog is shown; refusal and signing results are ignored.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment

import com.didi.sdk.business.api.PrivacyProtocolServiceProvider
import com.didi.sdk.business.core.home.api.HomeContainerManager

// 显示隐私协议弹窗后，刷新首页
class UnSignedPrivacyCallback: PrivacyProtocolServiceProvider.AgreementCallback {
    override fun onDialogShown() {
        HomeContainerManager.getBusinessFunction().refresh()
    }
    override fun onRefused() {}
    override fun onSignSucceed() {}
    override fun onSignFailed() {}
}
