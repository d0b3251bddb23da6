/*
 * Holds the state-detection screen's data as LiveData and moves its status through Loading,
 * Success, Error and Timeout. startDetect arms a 20-second timeout and sends the status check. A
 * failed request sets Error, while a successful one leaves the status for the push to settle.
 * handlePush turns the pushed JSON into the detection bean and cancels the timeout, so Timeout
 * fires only if no push parses in time. The follow-up requests run as coroutines in
 * viewModelScope, which stops them when the view model is cleared.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.statedetection.data.CommonDataBean
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StateDetectPush
import com.didi.sdk.business.core.statedetection.data.StatusResult
import com.didi.sdk.business.core.statedetection.net.StateDetectNet
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ThreadUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class StateDetectViewModel : ViewModel() {

    /**
     * Exposed below as a MutableLiveData, so code outside can set it too; nothing in this class
     * writes it.
     */
    private val _stateDetectCommonData: MutableLiveData<CommonDataBean> = MutableLiveData()
    val stateDetectCommonData: MutableLiveData<CommonDataBean> = _stateDetectCommonData

    /**
     * 状态检测结果数据
     */
    private val _stateDetectData: MutableLiveData<StateDetectBean> = MutableLiveData()
    val stateDetectData: LiveData<StateDetectBean> = _stateDetectData

    /**
     * The detection result the push delivered, null until it arrives.
     */
    val pushStatus: LiveData<StateDetectBean>
        get() = _stateDetectData
    
    /**
     * 状态检测入口通用状态数据
     */
    private val _stateDetectStatus: MutableLiveData<StatusResult> = MutableLiveData()
    val stateDetectStatus: MutableLiveData<StatusResult> = _stateDetectStatus

    /**
     * Posted by startDetect and removed by handlePush once a push parses; if it runs first,
     * observers see Timeout.
     */
    private val mTimeoutRunnable: Runnable = Runnable {
        Logger2.get().debug(TAG, "mTimeoutRunnable")
        _stateDetectStatus.value = StatusResult.Timeout
    }

    companion object {
        private const val TAG = "StateDetectViewModel"
        private const val TIME_OUT = 20000L // 20秒
    }

    fun startDetect() {
        Logger2.get().debug(TAG, "startDetect")
        // 提交倒计时，超过时间结果仍然未返回则置为超时
        ThreadUtils.postDelayed(mTimeoutRunnable, TIME_OUT)
        StateDetectNet().checkDriverStatus(object : NetRequestCallback<BaseNetResponse> {
            // A response with errno 0 sets nothing here; the status stays as it was until the
            // push, another call or the timeout changes it.
            override fun onReceiveResponse(s: String?, response: BaseNetResponse?) {
                if (response == null || response.errno != 0) {
                    _stateDetectStatus.value = StatusResult.Error
                }
            }

            // Failures reported through the callback go straight to Error.
            override fun onReceiveError(s: String?, response: BaseNetResponse?) {
                _stateDetectStatus.value = StatusResult.Error
            }

        })
    }

    fun startLoading() {
        _stateDetectStatus.value = StatusResult.Loading
    }

    fun successStatus() {
        _stateDetectStatus.value = StatusResult.Success
    }

    /**
     * Parses in two stages: first the push, then its featuresJson and weakInfosJson strings, which
     * hold JSON arrays of their own. setValue means this must be called on the main thread.
     */
    fun handlePush(msg: String) {
        try {
            Logger2.get().debug(TAG, "handlePush msg: $msg")
            val push =
                Gson()
                    .fromJson(msg, StateDetectPush::class.java)
            // TypeToken keeps the List element type that Gson would otherwise lose to erasure.
            val type = object : TypeToken<List<StateDetectBean.Feature>>() {
            }.type
            val featureList =
                Gson().fromJson<List<StateDetectBean.Feature>?>(push.featuresJson, type)
            val listType = object : TypeToken<List<StateDetectBean.WeakInfo>>() {
            }.type
            val weakInfos = Gson().fromJson<List<StateDetectBean.WeakInfo>>(push.weakInfosJson, listType)

            // copy takes these values by position, so their order must match the order of
            // StateDetectBean's copy parameters.
            _stateDetectData.value = StateDetectBean().copy(
                push.status, push.title, push.code,
                featureList, push.detectTime, push.driverId,
                weakInfos, push.extra
            )
            Logger2.get().debug(TAG, "handlePush _stateDetectData.value:${_stateDetectData.value}")
            if (_stateDetectData.value != null) {
                // 收到数据移除倒计时
                ThreadUtils.removeCallbacks(mTimeoutRunnable)
                Logger2.get().debug(TAG, "handlePush removeTimeoutRunnable")
            }
        } catch (e: Exception) {
            // Any parse failure, such as malformed JSON, is only logged: the earlier data stays
            // and the timeout stays armed.
            Logger2.get().debug(TAG, "parse error")
            e.printStackTrace()
        }
    }

    fun requestCyborgOrderAndHotMapRecommend(needRequest: Boolean) {
        Logger2.get().debug(TAG, "requestCyborgOrderAndHotMapRecommend needRequest:$needRequest")
        if (needRequest) {
            // 拉取订单推荐和热力图接口。
            viewModelScope.launch {
                coroutineScope {
                    RequestCyborgOrderCoroutine(
                        this@StateDetectViewModel
                    ).request()
                }
            }
        } else {
            // Without a new request, Success is set only when a detection result already exists;
            // with no push yet, the status is left unchanged.
            if (_stateDetectData.value != null) {
                _stateDetectStatus.value = StatusResult.Success
            }
        }
    }
    /**
     * updateFeature  特征字
     * callback  结果回调
     *
     */
    fun requestUpdateDriverFeature(updateFeature: MutableList<StateDetectBean.WeakInfo.DriverFeature>?, callback: NetRequestCallback<BaseNetResponse>) {
        // The list may be null and is passed on as is; the caller learns the outcome only through
        // callback.
        viewModelScope.launch {
            UpdateDriverFeatureCoroutine(updateFeature, callback).request()
        }
    }

}
