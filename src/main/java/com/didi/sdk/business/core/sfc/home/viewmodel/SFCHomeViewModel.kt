package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import kotlinx.coroutines.launch

/**
 * The hitch home: its state (dSfcIndex), the driver's travels and the banners, loaded together;
 * publishing a travel and checking a travel's state.
 */
class SFCHomeViewModel : ViewModel() {

    val indexInfo = MutableLiveData<SFCIndexResponse.Data?>()
    val indexExtra = MutableLiveData<String?>()
    val indexLoading = MutableLiveData<Boolean>()
    val travelInfo = MutableLiveData<SFCTravelResponse.Data?>()
    val actInfo = MutableLiveData<SFCActResponse.Data?>()

    /** True while the travel list or the banners are still out. */
    val loading = MutableLiveData<Boolean>()

    /** The errno of the last publish answer. */
    val publishErrno = MutableLiveData<Int?>()

    private var pending = 0

    fun loadData() {
        pending = 2
        loading.value = true
        indexLoading.value = true
        viewModelScope.launch {
            SFCHomeBiz.getSfcIndex(SfcIndexCallback(this@SFCHomeViewModel))
            SFCHomeBiz.getTravelList(TravelListCallback(this@SFCHomeViewModel))
            SFCHomeBiz.getSfcIndexActs(SfcActsCallback(this@SFCHomeViewModel))
        }
    }

    /**
     * Called on the main thread when the travel list or the banners ended (the index only calls
     * it when it failed; an unchanged index answer is not applied again).
     */
    fun finishLoading() {
        if (pending > 0) pending--
        if (pending == 0) loading.value = false
    }

    /** A new hitch home state: the page shows it. */
    fun applyIndex(result: SFCIndexResponse) {
        indexLoading.value = false
        indexInfo.value = result.data
        indexExtra.value = result.data?.reason
    }

    fun postErrno(errno: Int?) {
        publishErrno.postValue(errno)
    }

    /** Publishes a travel; the block gets whether it went through and the answer's message. */
    fun publishTravel(params: Map<String, Any>, block: (isSuccess: Boolean, orderId: String) -> Unit) {
        viewModelScope.launch {
            SFCHomeViewModelPublishTravelClosure(params, block, this@SFCHomeViewModel).invoke(this)
        }
    }

    /** Asks a travel's state; the block gets (success, status, errmsg). */
    fun checkTravelStatus(travelId: String, block: (Boolean?, Int?, String?) -> Unit) {
        viewModelScope.launch {
            SFCHomeViewModelCheckTravelStatusClosure(travelId, block).invoke(this)
        }
    }
}
