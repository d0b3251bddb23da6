/*
 * Applies home index data to the view model only when it differs from the current value. Invalid
 * responses go to the error path, which resets the index fields and finishes loading.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.google.gson.Gson

/**
 * 首页 index 数据的回调
 */
class SfcIndexCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCIndexResponse>{
    override fun onReceiveResponse(id: String?, result: SFCIndexResponse?) {
        // A null result, a nonzero errno or null data all count as failure here.
        if (null != result && 0 == result.errno && null != result.data) {

            // 数据有变化时才更新
            val lastId = Gson().toJson(viewModel.indexInfo.value)
            // Both sides are compared as Gson JSON strings, so data equal field for field to the
            // current indexInfo skips applyIndex.
            val newData = Gson().toJson(result.data)
            if(lastId != newData){
                viewModel.applyIndex(result)
            }


        } else {
            onReceiveError(id, result)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.indexLoading.value = true
        viewModel.indexInfo.value = null
        viewModel.indexExtra.value = null
        viewModel.finishLoading()
    }
}
