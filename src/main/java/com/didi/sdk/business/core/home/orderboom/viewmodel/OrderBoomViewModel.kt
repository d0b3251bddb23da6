/*
 * Loads privilege chart data for the view and publishes it through LiveData. requestPrivilegeChart
 * shows the shared loading indicator and asks OrderBoomBiz for the chart inside viewModelScope.
 * Both callback paths hide the indicator and set a value, so observers receive null on error or
 * when the response carries no data.
 */
package com.didi.sdk.business.core.home.orderboom.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.home.api.OrderBoomBiz
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeChartResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.launch

class OrderBoomViewModel : ViewModel() {
    private val orderBoomBiz = OrderBoomBiz()
    private val _privilegeCharData = MutableLiveData<PrivilegeChartResponse.PrivilegeChartData?>()

    /**
     * Exposed read-only so only this view model writes the chart state.
     */
    val privilegeCharData: LiveData<PrivilegeChartResponse.PrivilegeChartData?> get() = _privilegeCharData

    fun requestPrivilegeChart() {
        BusinessApi.getInstance().showLoading()
        viewModelScope.launch {
            orderBoomBiz.fetchPrivilegeChart(object : NetRequestCallback<PrivilegeChartResponse> {
                override fun onReceiveResponse(id: String?, result: PrivilegeChartResponse?) {
                    BusinessApi.getInstance().hideLoading()
                    _privilegeCharData.value = result?.data
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    BusinessApi.getInstance().hideLoading()
                    // Null here lets observers treat a failed request the same as an empty
                    // response.
                    _privilegeCharData.value = null
                }
            })
        }
    }
}
