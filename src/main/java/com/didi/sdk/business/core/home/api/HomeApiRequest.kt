/*
 * Builds and sends the home-screen network requests through the shared NetRequestManager. Each
 * method fills a NetParam.Builder with a path and parameters, and some also set a base URL, thread
 * type or request type. It then hands the built request and the caller's callback to sendRequest.
 * Most requests attach the city id, and many also attach latitude and longitude, read from
 * CityManager at call time. Results reach callers only through the callbacks, while returning
 * methods pass back whatever sendRequest returns. Onboarding is layered: the Java wrapper launches
 * a coroutine, that coroutine suspends in setOnboarding, and setOnboarding calls postOnboarding.
 */
package com.didi.sdk.business.core.home.api

import android.text.TextUtils
import com.didi.sdk.business.api.AccountStore
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.BusinessConfig
import com.didi.sdk.business.api.CityManager
import com.didi.sdk.business.api.TimeSync
import com.didi.sdk.business.core.home.model.HomeBannerResponse
import com.didi.sdk.business.core.home.model.HomeBoomRangeResponse
import com.didi.sdk.business.core.home.model.HomeCardInfo
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeDInfoResponse
import com.didi.sdk.business.core.home.model.HomeDispatchGetRunningResponse
import com.didi.sdk.business.core.home.model.HomeListenAssistant
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.business.core.home.model.HomeWaitSubsidy
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.NetworkUtils
import com.didi.sdk.tools.utils.ScreenUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notice.MessageNotice

object HomeApiRequest {

    /**
     * 提供 Java 专用接口的方法
     */
    @JvmStatic
    fun setOnboardingForJava(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // A new CoroutineScope is created on every call and no reference to it is kept, so the
        // launched job cannot be cancelled from here; Java callers get a fire-and-forget call
        // whose outcome arrives only through callback.
        CoroutineScope(Dispatchers.IO).launch {
            setOnboarding(params, callback)
        }
    }

    /**
     * 获取首页 dInfo 信息
     */
    fun fetchDInfo(callback: NetRequestCallback<HomeDInfoResponse>?) : Any? {
        // No base URL is set, so this request relies on whatever NetParam.Builder uses when none
        // is given, unlike the requests below that set the api base URL.
        val netParam = NetParam.Builder()
            .setPath("dInfo/index")
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("city_id", CityManager.getInstance().cityId)
            .build()

        // A null callback is passed straight through to sendRequest, and its return value is
        // handed back unchanged.
        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }

    /**
     * 提交 onboarding 信息
     * callback 添加的是泛型需要转化的请在实际调用的时候写
     */
    fun postOnboarding(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>? = null
    ) {
        // Caller params are added in bulk with no city or location fields, so callers must supply
        // every field the endpoint needs; a null map is forwarded to putAllParams as is.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dOnboarding")
            .putAllParams(params)
            .build()

        // The return value of sendRequest is discarded, so with the default null callback the
        // response is not observed by this method.
        NetRequestManager.getInstance().sendRequest(netParam, callback)
    }

    /**
     * 更改听单助手状态
     */
    fun updateDriverFeature(
        updateFeature: List<HomeListenAssistant.ButtonStatusInfo>?,
        callback: NetRequestCallback<BaseNetResponse>
    ) : Any? {
        runCatching { updateFeature?.get(0)?.status }
        // The feature list is serialized by Gson into one JSON string under update_features and
        // sent as a POST_JSON request to the feature base URL; a null list serializes to the JSON
        // literal null.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getFeatureBaseUrl())
            .setPath("dUpdateDriverFeature/index")
            .setRequestType(NetRequestType.POST_JSON)
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", CityManager.getInstance().cityId)
            .addParam("update_features", Gson().toJson(updateFeature))
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)

        // The builder is only built here, after every parameter above has been added.
        return NetRequestManager.getInstance().sendRequest(netParam.build(), callback)
    }


    /**
     * 获取首页活动信息
     */
    fun getIndexActivities(callback: NetRequestCallback<HomeRewardInfo>?) : Any? {
        // send_time is the synced clock value multiplied by 1000, so a clock value of 1700 is sent
        // as 1700000.
        val param = NetParam.Builder()
            .setPath("dGetIndexActs/index")
            .setThreadType(ThreadType.WORKER)
            .addParam("send_time", TimeSync.getInstance().clock.getTime() * 1000)
            .addParam("resource_name", "d_swan_banner")
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("city_id", CityManager.getInstance().cityId)
            .build()

        return NetRequestManager.getInstance().sendRequest(param, callback)
    }

    /**
     * 获取待返补贴信息
     */
    fun getWaitSubsidy(dataTag: String?, callback: NetRequestCallback<HomeWaitSubsidy>?) : Any? {
        // Shares the dGetActivityInfo path and base parameters with getListenAssistant; this
        // variant omits message_notice_status and dispatch_id and parses into HomeWaitSubsidy.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", CityManager.getInstance().cityId)
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("data_tag", dataTag)

        return NetRequestManager.getInstance().sendRequest(netParam.build(), callback)
    }


    /**
     * 首页卡片
     */
    fun getHomeCard(callback: NetRequestCallback<HomeCardInfo>): Any? {
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGetHomeCard")
            .setThreadType(ThreadType.WORKER) //worker线程
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("city_id", CityManager.getInstance().cityId)
            .build()

        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }


    /**
     * 提交 onboarding 信息
     */
    suspend fun setOnboarding(
        params: Map<String, Any?>? = null,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // setOnboarding resumes once postOnboarding returns on the IO dispatcher; the response
        // itself is delivered through callback, not through this function's completion.
        withContext(Dispatchers.IO) {
            postOnboarding(params, callback)
        }
    }

    /**
     * 首页弹窗 banner
     * @param isLaunch 是否为启动时请求
     * @param callback banner回调
     */
    fun getIndexPopup(
        isLaunch: Boolean,
        callback: NetRequestCallback<java.util.ArrayList<HomeBannerResponse.Banner>>
    ) {
        // The builder is kept in a variable and then extended by a second chain, so both chains
        // add to the same builder before build is called.
        val builder = NetParam.Builder()
            .setPath("dIndexPopup/index")
            .setThreadType(ThreadType.WORKER) //worker线程
            .setRequestType(NetRequestType.POST)
            .addParam("resource_name", "d_swan_popup")
            .addParam("business_id", BusinessConfig.getInstance().businessId)
            .addParam("coop_mode", BusinessConfig.getInstance().coopMode)
            .addParam("phone", BusinessConfig.getInstance().getPhone())
        // Device details are read fresh on each call: the IP address and network type from the app
        // context, and the screen width and height from ScreenUtils.
        val netParam = builder
            .addParam("ip", ActivityUtils.IpHelper.getIpAddress(ActivityProvider.getInstance().getAppContext()))
            .addParam("width", ScreenUtils.getScreenWidth())
            .addParam("height", ScreenUtils.getScreenHeight())
            .addParam("networkType", NetworkUtils.getNetworkType(ActivityProvider.getInstance().getAppContext()))
            .addParam("send_time", TimeSync.getInstance().clock.time * 1000)
            .addParam("car_type", BusinessConfig.getInstance().carType)
            .addParam("city_id", CityManager.getInstance().cityId)
            .addParam("is_launch", if (isLaunch) 1 else 0)
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .build()

        // The caller's callback is wrapped in HomeBannerCallback, and that wrapper is the object
        // passed to sendRequest; this method returns nothing.
        NetRequestManager.getInstance().sendRequest(
            netParam,
            HomeBannerCallback(callback)
        )
    }

    /**
     * 获取通用回调数据
     */
    fun getGeneralData(
        bizScene: Int,
        callback: NetRequestCallback<BaseNetResponse>
    ) : Any? {
        // Only biz_scene is sent, with no city or location parameters.
        val netParam = NetParam
            .Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGeneralCallbackData")
            .addParam("biz_scene", bizScene)
            .setThreadType(ThreadType.WORKER) //worker线程
            .build()
        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }

    /**
     * 首页 index
     */
    fun getIndex(
        callback: NetRequestCallback<HomeDIndexResponse>?,
        autoAddCommonParams: Boolean = true,
        params: Map<String, Any?>? = null
    ) : Any? {
        // Despite its name, builder holds the already built NetParam; caller params are added
        // before city_id, and setSecure receives autoAddCommonParams directly, which defaults to
        // true.
        val builder = NetParam.Builder()
            .setPath("dIndex/index")
            .putAllParams(params)
            .addParam("city_id", CityManager.getInstance().cityId)
            .setSecure(autoAddCommonParams)
            .setThreadType(ThreadType.WORKER) //worker线程
            .build()

        return NetRequestManager.getInstance().sendRequest(builder, callback)
    }

    /**
     * 获取当前运单列表
     */
    fun getRunningDispatches(callback: NetRequestCallback<HomeDispatchGetRunningResponse>?):Any? {
        // Only city_id is attached; the response is parsed into HomeDispatchGetRunningResponse.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGetRunningDispatchs")
            .addParam("city_id", CityManager.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build()
        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }

    /**
     * 获取听单助手数据
     */
    fun getListenAssistant(
        dataTag: String?,
        callback: NetRequestCallback<HomeListenAssistant>?
    ) : Any? {
        // message_notice_status is 1 when MessageNotice reports notices enabled and 0 otherwise;
        // the builder stays unbuilt so that dispatch_id can be added below.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGetActivityInfo")
            .setThreadType(ThreadType.WORKER)
            .addParam("city_id", CityManager.getInstance().cityId)
            .addParam("lat", CityManager.getInstance().lat)
            .addParam("lng", CityManager.getInstance().lng)
            .addParam("data_tag", dataTag)
            .addParam("message_notice_status", if (MessageNotice.getInstance().isNoticeEnabled) 1 else 0)

        // dispatch_id is added only when the passport dispatch id is non-null and non-empty, so an
        // empty id leaves the parameter out rather than sending a blank value.
        if (PassportManager.getInstance().getDispatchId() != null && !TextUtils.isEmpty(
                PassportManager.getInstance().getDispatchId()
            )
        ) {
            netParam.addParam("dispatch_id", PassportManager.getInstance().getDispatchId())
        }
        return NetRequestManager.getInstance().sendRequest(netParam.build(), callback)
    }

    /**
     * 获取爆单区域信息
     */
    fun getBoomRangeList(callback: NetRequestCallback<HomeBoomRangeResponse>?) : Any? {
        // Sends only city_id to dGetBoomRangeList on a worker thread, and the result is parsed
        // into HomeBoomRangeResponse.
        val netParam = NetParam.Builder()
            .setBaseUrl(AccountStore.getInstance().getApiBaseUrl())
            .setPath("dGetBoomRangeList")
            .addParam("city_id", CityManager.getInstance().cityId)
            .setThreadType(ThreadType.WORKER)
            .build()

        return NetRequestManager.getInstance().sendRequest(netParam, callback)
    }
}
