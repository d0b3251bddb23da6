package com.didi.sdk.business.core.sfc.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.launch

/**
 * The hitch orders that match the driver: loads the list page by page (pull to refresh, load
 * more), checks whether an order can still be grabbed and sends the invite that grabs it.
 */
class SFCMatchOrderListViewModel : ViewModel() {

    companion object {
        const val TYPE_REFRESH = 1
        const val TYPE_LOAD_MORE = 2

        const val STATE_REFRESHING = 1
        const val STATE_HAS_MORE = 2
        const val STATE_NO_MORE = 3
        const val STATE_ERROR = 4
    }

    private val _orderListData = MutableLiveData<List<SFCOrderResponse.PassengerCard>?>()
    val orderListData: LiveData<List<SFCOrderResponse.PassengerCard>?> get() = _orderListData

    private val _stateData = MutableLiveData<Int>()
    val stateData: LiveData<Int> get() = _stateData

    private var tabType: Int? = null
    private var nextPage = 1
    private val orders = ArrayList<SFCOrderResponse.PassengerCard>()

    fun setTabType(type: Int?) {
        tabType = type
    }

    fun refreshOrderList() {
        _stateData.value = STATE_REFRESHING
        loadData(TYPE_REFRESH)
    }

    /** [TYPE_REFRESH] asks the first page again, [TYPE_LOAD_MORE] the next one. */
    fun loadData(type: Int) {
        val page = if (type == TYPE_REFRESH) 1 else nextPage
        val params = HashMap<String, Any>()
        params["page"] = page
        tabType?.let { params["tab_type"] = it }
        viewModelScope.launch {
            SFCHomeBiz.getSfcOrderList(params, OrderListCallback(this@SFCMatchOrderListViewModel, type))
        }
    }

    fun handleResponse(requestType: Int, response: SFCOrderResponse) {
        val data = response.data
        if (requestType == TYPE_REFRESH) orders.clear()
        data?.list?.let { orders.addAll(it) }
        nextPage = if (data != null && data.nextPage > 0) data.nextPage else nextPage + 1
        _orderListData.postValue(ArrayList(orders))
        _stateData.postValue(if (data?.hasMore == 1) STATE_HAS_MORE else STATE_NO_MORE)
    }

    /** A failed page keeps the orders shown so far. */
    fun handleError(requestType: Int, response: BaseNetResponse?) {
        _stateData.postValue(STATE_ERROR)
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
                    _orderListData.postValue(ArrayList(orders))
                }
                block(errno == 0, errmsg)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                block(false, error?.errmsg)
            }
        })
    }
}
