package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.core.sfc.chooseorder.api.SFCChooseOrderBiz
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCCancelTravelResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.launch

/**
 * The choose-order page of a published travel: the orders it can take, and cancelling the
 * travel (what the cancel means first, then the cancel).
 */
class SFCChooseOrderViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val pageData = MutableLiveData<SFCChooseOrderResponse.Data?>()
    val preCancelInfo = MutableLiveData<SFCPreCancelTravelResponse.Data?>()
    val errorMsg = MutableLiveData<String?>()

    fun loadPage(travelId: String) {
        loading.value = true
        viewModelScope.launch { SfcChooseOrderPageCoroutine(travelId, this@SFCChooseOrderViewModel)() }
    }

    fun loadPreCancelInfo(travelId: String) {
        viewModelScope.launch { PreCancelTravelInfoCoroutine(travelId, this@SFCChooseOrderViewModel)() }
    }

    /** Cancels the travel; the block gets whether the backend took the cancel. */
    fun cancelTravel(travelId: String, block: (Boolean) -> Unit) {
        viewModelScope.launch {
            SFCChooseOrderBiz.cancelTravel(travelId, object : NetRequestCallback<SFCCancelTravelResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCCancelTravelResponse?) {
                    val ok = response != null && response.errno == 0
                    if (!ok) showError(response?.errmsg)
                    block(ok)
                }

                override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                    showError(error?.errmsg)
                    block(false)
                }
            })
        }
    }

    fun showError(msg: String?) {
        errorMsg.postValue(msg)
    }
}
