package com.peltelin.driver.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.didi.sdk.foundation.tools.BroadcastSender
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.home.banner.BannerManager
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.NIndexMenuResponse

/**
 * Home data of the activity: the menu answer (driver state, data panel, quick links, banners).
 * The last good answer stays published when a later request fails.
 */
class HomeViewModel : ViewModel() {

    private val menu = MutableLiveData<NIndexMenuResponse>()
    private val driverInfo = MutableLiveData<NIndexMenuResponse.Data.DriverInfo>()
    private val error = MutableLiveData<String?>()
    private val locInfo = MutableLiveData<HomeLocNetResponse.LocationData?>()

    /** Loads the data again on a broad-order change, a day-info refresh or a payment (and plays the paid sound). */
    private val mReceiver = HomeViewModelMReceiverClosure(this)

    init {
        BroadcastSender.registerReceiver(mReceiver, BroadOrderConstants.ACTION_REFRESH, BusinessApi.ACTION_REFRESH, "ACTION_GET_PAYMENT")
    }

    override fun onCleared() {
        BroadcastSender.unregisterReceiver(mReceiver)
    }

    fun menu(): LiveData<NIndexMenuResponse> = menu

    fun menuData(): LiveData<NIndexMenuResponse.Data.DriverInfo> = driverInfo

    fun menuError(): LiveData<String?> = error

    /** The location header's data; null when the last request failed (the header shows the error tip). */
    fun locInfo(): LiveData<HomeLocNetResponse.LocationData?> = locInfo

    fun loadLocInfo() {
        HomeRepository.requestLocInfo(object : NetRequestCallback<HomeLocNetResponse> {
            override fun onReceiveResponse(tag: String?, response: HomeLocNetResponse?) {
                if (response == null || !response.isSuccess) {
                    onReceiveError(tag, response ?: BaseNetResponse("empty location answer"))
                    return
                }
                locInfo.value = response.data
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                AppLogger.getInstance().e("HomeViewModel location failed: " + response?.errmsg)
                locInfo.value = null
            }
        })
    }

    fun loadMenu() {
        HomeRepository.requestMenu(object : NetRequestCallback<NIndexMenuResponse> {
            override fun onReceiveResponse(tag: String?, response: NIndexMenuResponse?) {
                if (response == null || !response.isSuccess || response.data == null) {
                    onReceiveError(tag, response ?: BaseNetResponse("empty menu answer"))
                    return
                }
                error.value = null
                menu.value = response
                BannerManager.update(response.data?.bannerInfo)
                response.data?.driverInfo?.let { driverInfo.value = it }
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                AppLogger.getInstance().e("HomeViewModel menu failed: " + response?.errmsg)
                error.value = response?.errmsg ?: ""
            }
        })
    }

    /** Loads the home data again (after a broadcast that changes it). */
    fun requestData() {
        loadMenu()
    }
}
