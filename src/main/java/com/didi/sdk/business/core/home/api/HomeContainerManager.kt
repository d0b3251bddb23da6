package com.didi.sdk.business.core.home.api

import androidx.lifecycle.MutableLiveData
import com.didi.sdk.business.core.home.api.interfaces.IHomeContainerListener
import com.didi.sdk.business.core.home.api.model.SFCInfo
import com.didi.sdk.business.core.home.api.model.TipInfo
import com.didi.sdk.business.core.sfc.home.api.SfcIndexRequest
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The home container's listeners, as the home pages reach them: the same registry as
 * [com.didi.sdk.business.core.home.util.HomeContainerManager], which hands the title bar height on.
 */
class HomeContainerManager private constructor() {

    /** A listener added after the title bar height is known hears it at once. */
    fun addListener(listener: IHomeContainerListener) {
        com.didi.sdk.business.core.home.util.HomeContainerManager.registerHomeContainerListener(listener)
    }

    fun removeListener(listener: IHomeContainerListener) {
        com.didi.sdk.business.core.home.util.HomeContainerManager.unregisterHomeContainerListener(listener)
    }

    /** Why the hitch page can't be used in the driver's city; null while it can. */
    val tipInfoLiveData = MutableLiveData<TipInfo?>()

    /** The agreement a driver who has not signed hitch is asked to sign; null once signed. */
    val signAgreementLiveData = MutableLiveData<SFCInfo?>()

    /**
     * Reads the hitch home state (dSfcIndex) again: when hitch is unavailable its reason becomes
     * the tip the unavailable page shows; while the driver has not signed, the agreement goes to
     * the unsigned page. A failed read keeps the last state.
     */
    fun initConfig() {
        SfcIndexRequest(object : NetRequestCallback<SFCIndexResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCIndexResponse?) {
                val data = response?.data
                if (response == null || response.errno != 0 || data == null) {
                    return
                }
                tipInfoLiveData.postValue(if (data.available == 0) TipInfo(TipInfo.TipItem(data.reason)) else null)
                signAgreementLiveData.postValue(if (data.signStatus == 0) SFCInfo(data.signAgreementInfo) else null)
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
            }
        })()
    }

    companion object {
        private val INSTANCE = HomeContainerManager()

        @JvmStatic
        fun getInstance(): HomeContainerManager = INSTANCE
    }
}
