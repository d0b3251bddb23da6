package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import kotlinx.coroutines.launch

/**
 * The business orders of a destination, page by page, and the destination counties and business
 * areas the list can be narrowed to. The filters chosen travel in the params the caller gives.
 */
class SfcOrderListViewModel : ViewModel() {

    val destCountyLiveData = MutableLiveData<List<SFCDestCountyResponse.County>?>()
    val businessAreaLiveData = MutableLiveData<List<SFCBusinessAreaResponse.Area>?>()
    val orderListLiveData = MutableLiveData<List<SFCOrderResponse.PassengerCard>>()

    /** One of [SFCMatchOrderListViewModel]'s STATE_ values. */
    val stateLiveData = MutableLiveData<Int>()

    private val orders = ArrayList<SFCOrderResponse.PassengerCard>()
    private var nextPage = 1

    /** The counties of the destination city; the callback hides the loading shown here. */
    fun requestDestCounty(targetCityId: Int) {
        showLoading()
        viewModelScope.launch {
            SFCHomeBiz.getDestCountyInfo(targetCityId, DestCountyCallback(this@SfcOrderListViewModel))
        }
    }

    /** The business areas the params name (city, county); the callback hides the loading shown here. */
    fun requestBusinessArea(params: Map<String, Any>) {
        showLoading()
        viewModelScope.launch {
            SFCHomeBiz.getBusinessArea(params, BusinessAreaCallback(this@SfcOrderListViewModel))
        }
    }

    /** Page 1 starts the list again; [loadMore] asks the page after the last one shown. */
    fun refresh(params: Map<String, Any>) {
        stateLiveData.value = SFCMatchOrderListViewModel.STATE_REFRESHING
        loadOrderList(1, params)
    }

    fun loadMore(params: Map<String, Any>) = loadOrderList(nextPage, params)

    private fun loadOrderList(pageIndex: Int, params: Map<String, Any>) {
        val all = HashMap(params)
        all["page"] = pageIndex
        viewModelScope.launch {
            SFCHomeBiz.getBusinessOrderList(all, BusinessOrderListCallback(this@SfcOrderListViewModel, pageIndex))
        }
    }

    fun handleOrderListResponse(pageIndex: Int, result: SFCOrderResponse) {
        val data = result.data
        if (pageIndex <= 1) orders.clear()
        data?.list?.let { orders.addAll(it) }
        nextPage = if (data != null && data.nextPage > 0) data.nextPage else pageIndex + 1
        orderListLiveData.postValue(ArrayList(orders))
        stateLiveData.postValue(
            when {
                pageIndex <= 1 && data?.hasMore == 1 -> SFCMatchOrderListViewModel.STATE_HAS_MORE
                pageIndex <= 1 -> SFCMatchOrderListViewModel.STATE_NO_MORE
                data?.hasMore == 1 -> SFCMatchOrderListViewModel.STATE_LOAD_MORE_HAS_MORE
                else -> SFCMatchOrderListViewModel.STATE_LOAD_MORE_NO_MORE
            }
        )
    }

    /** A failed page keeps the orders shown so far. */
    fun handleOrderListError(pageIndex: Int, response: BaseNetResponse?) {
        stateLiveData.postValue(if (pageIndex <= 1) SFCMatchOrderListViewModel.STATE_ERROR else SFCMatchOrderListViewModel.STATE_LOAD_MORE_ERROR)
    }

    private fun showLoading() {
        val top = ActivityStackHelper.getInstance().topActivity ?: return
        LoadingManager.getInstance().showLoading(top)
    }
}
