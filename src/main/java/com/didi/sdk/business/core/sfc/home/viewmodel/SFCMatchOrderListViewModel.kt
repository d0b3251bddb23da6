package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.model.SelectItem
import com.didi.sdk.business.core.sfc.home.model.SortItem
import com.didi.sdk.business.core.sfc.home.model.event.TopEvent
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The hitch orders of one order list tab: loads the list page by page (pull to refresh, load
 * more) with the tab's filters (sort, select, business area, destination city and county),
 * checks whether an order can still be grabbed and sends the invite that grabs it.
 */
class SFCMatchOrderListViewModel : ViewModel() {

    companion object {
        const val TYPE_REFRESH = 1
        const val TYPE_LOAD_MORE = 2

        /** The list is being loaded from its first page. */
        const val STATE_REFRESHING = 1
        /** First page shown, more to load. */
        const val STATE_HAS_MORE = 2
        /** First page shown, nothing more to load. */
        const val STATE_NO_MORE = 3
        /** The first page failed. */
        const val STATE_ERROR = 4
        /** Next page shown, more to load. */
        const val STATE_LOAD_MORE_HAS_MORE = 5
        /** Next page shown, nothing more to load. */
        const val STATE_LOAD_MORE_NO_MORE = 6
        /** The next page failed. */
        const val STATE_LOAD_MORE_ERROR = 7
    }

    private val _orderListData = MutableLiveData<List<SfcUiModel>?>()
    /** The rows of the list: passenger cards with dividers between them, or the error row. */
    val orderListData: LiveData<List<SfcUiModel>?> get() = _orderListData

    private val _stateData = MutableLiveData<Int>()
    val stateData: LiveData<Int> get() = _stateData

    private val _countyListData = MutableLiveData<List<SFCBusinessAreaResponse.Area>?>()
    /** The popular business areas of the driver's city, to start the orders from. */
    val countyListData: LiveData<List<SFCBusinessAreaResponse.Area>?> get() = _countyListData

    private val _addressListData = MutableLiveData<List<Address>?>()
    /** The counties of the destination city, to end the orders in. */
    val addressListData: LiveData<List<Address>?> get() = _addressListData

    private var tabType: Int? = null
    private var nextPage = 1
    private var placeTop = false
    private val orders = ArrayList<SFCOrderResponse.PassengerCard>()
    private var sortItem: SortItem? = null
    private var selectItem: SelectItem? = null
    private var businessAreas: List<SFCBusinessAreaResponse.Area>? = null

    /** The destination county picked (long distance tab). */
    var selectedCity: Address? = null
        private set

    /** The destination city picked (long distance tab). */
    var cityAddress: Address? = null
        private set

    /** The business area the orders start from (same city tab), when one is picked. */
    val originAddress: Address?
        get() = businessAreas?.firstOrNull { it.isSelected }?.let { Address(name = it.name) }

    fun setTabType(type: Int?) {
        tabType = type
    }

    fun setSortItem(item: SortItem?) {
        sortItem = item
    }

    fun setSelectItem(item: SelectItem?) {
        selectItem = item
    }

    fun setSelectedCity(address: Address?) {
        selectedCity = address
    }

    fun setCityAddress(address: Address?) {
        cityAddress = address
    }

    /** The destination county picked from [addressListData]. */
    fun setAddressItem(address: Address) {
        selectedCity = address
    }

    /** Whether the list shown starts with orders placed on top. */
    fun isPlaceTop(): Boolean = placeTop

    fun refreshOrderList() {
        _stateData.value = STATE_REFRESHING
        loadData(TYPE_REFRESH)
    }

    /** [TYPE_REFRESH] asks the first page again, [TYPE_LOAD_MORE] the next one. */
    fun loadData(type: Int) {
        val params = filterParams()
        params["page"] = if (type == TYPE_REFRESH) 1 else nextPage
        viewModelScope.launch {
            SFCHomeBiz.getSfcOrderList(params, OrderListCallback(this@SFCMatchOrderListViewModel, type))
        }
    }

    private fun filterParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        tabType?.let { params["tab_type"] = it }
        sortItem?.value?.let { params["sort_type"] = it }
        selectItem?.value?.let { params["select_type"] = it }
        businessAreas?.firstOrNull { it.isSelected }?.id?.let { params["business_area_id"] = it }
        cityAddress?.let { params["dest_city_id"] = it.cityId }
        selectedCity?.let { params["dest_county_id"] = it.cityId }
        return params
    }

    fun handleResponse(requestType: Int, response: SFCOrderResponse) {
        val data = response.data
        if (requestType == TYPE_REFRESH) {
            orders.clear()
            placeTop = data?.placeTop == 1
        }
        data?.list?.let { orders.addAll(it) }
        nextPage = if (data != null && data.nextPage > 0) data.nextPage else (if (requestType == TYPE_REFRESH) 1 else nextPage) + 1
        postOrders()
        val hasMore = data?.hasMore == 1
        _stateData.postValue(
            when {
                requestType == TYPE_REFRESH && hasMore -> STATE_HAS_MORE
                requestType == TYPE_REFRESH -> STATE_NO_MORE
                hasMore -> STATE_LOAD_MORE_HAS_MORE
                else -> STATE_LOAD_MORE_NO_MORE
            }
        )
    }

    /** A failed page keeps the orders shown so far; with none shown the error row offers a retry. */
    fun handleError(requestType: Int, response: BaseNetResponse?) {
        if (requestType == TYPE_REFRESH && orders.isEmpty()) {
            _orderListData.postValue(listOf(SfcUiModel.Error(response?.errmsg)))
        }
        _stateData.postValue(if (requestType == TYPE_REFRESH) STATE_ERROR else STATE_LOAD_MORE_ERROR)
    }

    private fun postOrders() {
        val rows = ArrayList<SfcUiModel>()
        orders.forEachIndexed { index, card ->
            if (index > 0) rows.add(SfcUiModel.Divider)
            rows.add(SfcUiModel.PassengerCard.of(card))
        }
        _orderListData.postValue(rows)
    }

    /** The popular business areas of the driver's city; an area picked before stays picked. */
    fun showPopularList() {
        val params = HashMap<String, Any>()
        ConfigCenter.getInstance().cityId?.let { params["city_id"] = it }
        viewModelScope.launch {
            SFCHomeBiz.getBusinessArea(params, object : NetRequestCallback<SFCBusinessAreaResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCBusinessAreaResponse?) {
                    val areas = if (response?.errno == 0) response.data?.businessArea else null
                    val picked = businessAreas?.firstOrNull { it.isSelected }?.id
                    areas?.forEach { it.isSelected = picked != null && it.id == picked }
                    businessAreas = areas
                    _countyListData.postValue(areas)
                }

                override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                    _countyListData.postValue(null)
                }
            })
        }
    }

    /** The counties of the destination city picked, or of the driver's city while none is. */
    fun showCountyList() {
        val targetCityId = cityAddress?.cityId ?: ConfigCenter.getInstance().cityId?.toIntOrNull() ?: 0
        viewModelScope.launch {
            SFCHomeBiz.getDestCountyInfo(targetCityId, object : NetRequestCallback<SFCDestCountyResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCDestCountyResponse?) {
                    val counties = if (response?.errno == 0) response.data?.destCounty else null
                    _addressListData.postValue(counties?.map { Address(name = it.name, cityId = it.countyId) })
                }

                override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                    _addressListData.postValue(null)
                }
            })
        }
    }

    /**
     * Asks the first page for the filters now chosen without showing it, and tells the page
     * (a [TopEvent]) whether it starts with orders placed on top.
     */
    fun refreshTopEvent() {
        val params = filterParams()
        params["page"] = 1
        viewModelScope.launch {
            SFCHomeBiz.getSfcOrderList(params, object : NetRequestCallback<SFCOrderResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCOrderResponse?) {
                    if (response?.errno == 0) {
                        EventBus.getDefault().post(TopEvent(response.data?.placeTop == 1))
                    }
                }

                override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                }
            })
        }
    }

    /** Loads one order's card again and puts it in place of the one shown; then [block] runs. */
    fun requestPassengerCardInfo(orderId: String, block: () -> Unit) {
        if (orderId.isEmpty()) return
        val params = filterParams()
        params["oid"] = orderId
        viewModelScope.launch {
            SFCHomeBiz.getSfcOrderList(params, object : NetRequestCallback<SFCOrderResponse> {
                override fun onReceiveResponse(tag: String?, response: SFCOrderResponse?) {
                    val card = response?.takeIf { it.errno == 0 }?.data?.list?.firstOrNull { it.oid == orderId } ?: return
                    val index = orders.indexOfFirst { it.oid == orderId }
                    if (index < 0) return
                    orders[index] = card
                    postOrders()
                    android.os.Handler(android.os.Looper.getMainLooper()).post { block() }
                }

                override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                }
            })
        }
    }

    /** Asks the backend whether the order can still be grabbed; the block gets the answer. */
    fun checkStriveOrder(oid: String, checkResultBlock: (Boolean) -> Unit) {
        viewModelScope.launch {
            SFCMatchOrderListViewModelCheckStriveOrderClosure(oid, checkResultBlock).invoke(this)
        }
    }

    /**
     * Grabs the order: sends the invite; on success the order leaves the list. The block gets
     * whether the invite went through and the backend's message.
     */
    fun invite(order: InviteOrder, block: (Boolean, String?) -> Unit) {
        SFCHomeBiz.createInvite(order, object : NetRequestCallback<String> {
            override fun onReceiveResponse(tag: String?, response: String?) {
                val errno = response?.let { runCatching { org.json.JSONObject(it).optInt("errno", -1) }.getOrDefault(-1) } ?: -1
                val errmsg = response?.let { runCatching { org.json.JSONObject(it).optString("errmsg") }.getOrNull() }
                if (errno == 0) {
                    orders.removeAll { it.oid == order.getOid() }
                    postOrders()
                }
                block(errno == 0, errmsg)
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                block(false, response?.errmsg)
            }
        })
    }
}
