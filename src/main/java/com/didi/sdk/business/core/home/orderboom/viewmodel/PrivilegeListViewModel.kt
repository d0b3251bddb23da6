/*
 * Keeps the privilege list for one order-boom date and range as observable state.
 * requestPrivilegeList checks both inputs and asks OrderBoomBiz for the list from viewModelScope.
 * It then publishes the response's privilegeData through privilegeData, or null when an input is
 * empty or the request fails.
 */
package com.didi.sdk.business.core.home.orderboom.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.core.home.api.OrderBoomBiz
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.StringUtils
import kotlinx.coroutines.launch

class PrivilegeListViewModel : ViewModel() {

    private val orderBoomBiz = OrderBoomBiz()

    private val _privilegeData = MutableLiveData<PrivilegeListResponse.PrivilegeData?>()

    /**
     * This is the read-only view of _privilegeData for observers. Null means there is no data,
     * whether from empty input, a missing field or a failed request.
     */
    val privilegeData : LiveData<PrivilegeListResponse.PrivilegeData?> = _privilegeData


    fun requestPrivilegeList(boomDate: String, boomRange: String) {
        // If either argument is empty, the network call is skipped and any earlier result is
        // cleared at once.
        if(StringUtils.isEmpty(boomDate) || StringUtils.isEmpty(boomRange) ){
            _privilegeData.value = null
            return
        }
        viewModelScope.launch {
            orderBoomBiz.requestPrivilegeList(boomDate, boomRange, object : NetRequestCallback<PrivilegeListResponse> {
                override fun onReceiveResponse(
                    id: String?,
                    result: PrivilegeListResponse?
                ) {
                    // A null result also yields null, so observers see the same value as on an
                    // error.
                    _privilegeData.value = result?.privilegeData
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    _privilegeData.value = null
                }
            })
        }
    }


}
