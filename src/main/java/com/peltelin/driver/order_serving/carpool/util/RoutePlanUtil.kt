/*
 * Fetches the route plan for a travel id over the network, keeps the latest list in a field shared
 * across the process, and hands it to a listener. getRoutePlan stores the id and listener on the
 * instance and then calls getRouteList. getRouteList shows a loading indicator, starts a
 * TimeOutUtil timer with the request callback and sends the request. Each reply hides the loading
 * indicator and is dropped if getLongTimeOut() already reports true. Otherwise it either stores
 * and delivers a validated list or shows a retry dialog, whose button runs getRouteList again with
 * the same stored id and listener.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse
import com.peltelin.driver.order_serving.serving.request.ApplyArrivedRequest
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

class RoutePlanUtil {

    companion object {

        const val TAG = "RoutePlanUtil =>"

        /**
         * Shared by every instance and starts as an empty list. updateRoutePlanData replaces the
         * reference as a whole, and it becomes null if null is passed.
         */
        private var mRouteList: List<NRoutePlanData>? = ArrayList()

        /**
         * 查询最新的路线规划列表信息
         */
        @JvmStatic
        @Synchronized
        fun queryRoutePlanData(): List<NRoutePlanData>? {
            // Returns the stored reference itself, so callers get whatever list the last update
            // stored.
            return mRouteList
        }

        /**
         * 更新最新的路线规划列表信息
         */
        @JvmStatic
        fun updateRoutePlanData(routePlanDatas: List<NRoutePlanData>?) {
            mRouteList = routePlanDatas
        }
    }

    /**
     * Read by getRouteList and its retry path; calling getRoutePlan again on the same instance
     * replaces both this and mTravelId.
     */
    private var mRoutePlanListener: RoutePlanListener? = null

    private var mTravelId: String? = null

    interface RoutePlanListener {
        fun success(list: List<NRoutePlanData>?)
    }

    fun getRoutePlan(context: Activity, travelId: String?, listener: RoutePlanListener?) {
        mTravelId = travelId
        mRoutePlanListener = listener
        getRouteList(context)
    }

    private fun getRouteList(context: Activity) {
        val timeOutHandler = TimeOutUtil()
        // With a null or empty id, nothing is sent, no loading is shown and the listener is never
        // called.
        if (StringUtils.isEmpty(mTravelId)) {
            Logger2.getInstance().info(TAG, "travelId == null")
            return
        }
        ServiceProvider.getInstance().showLoading()//成功、失败、都需要回调hideLoading()
        val callback = object : NetRequestCallback<QueryRoutePlanningResponse> {
            override fun onReceiveResponse(id: String?, response: QueryRoutePlanningResponse?) {
                ServiceProvider.getInstance().hideLoading()//成功、失败、都需要回调hideLoading()
                // Once the timer reports a long timeout, a late reply is ignored: no cache update,
                // no listener call, no dialog.
                if (timeOutHandler.getLongTimeOut()) {
                    return
                }
                timeOutHandler.stopTimer()
                /**
                 * 请求路径列表失败
                 */
                if (!isValidRouteList(response)) {
                    showRetryDialog(context)
                    return
                }
                val routePlanDatas: List<NRoutePlanData>? = response?.data?.list
                /**
                 * 更新route list
                 */
                updateRoutePlanData(routePlanDatas)
                // The cache is updated first, so queryRoutePlanData already returns this list
                // inside success().
                mRoutePlanListener?.success(routePlanDatas)
                Logger2.getInstance().info(TAG, "routePlan size = " + routePlanDatas?.size)
            }

            override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                ServiceProvider.getInstance().hideLoading()//成功、失败、都需要回调hideLoading()
                Logger2.getInstance().info(
                    TAG, "RoutePlanUtil onReceiveError： " +
                        "errno = " + response?.errno + "， " +
                        "errmsg = " + response?.errmsg +
                        ""
                )
                // The error is logged before this check, so even a reply that is discarded after a
                // timeout still leaves a log line.
                if (timeOutHandler.getLongTimeOut()) {
                    return
                }
                timeOutHandler.stopTimer()
                /**
                 * 请求路径列表失败
                 */
                showRetryDialog(context)
            }
        }
        timeOutHandler.startTimer(callback)
        // The id cannot be null here because the empty check above returned early.
        ApplyArrivedRequest().send(mTravelId!!, callback)
    }

    /**
     * @param response 返回的数据
     * 判断返回数据是否为合法的路线列表
     */
    private fun isValidRouteList(response: QueryRoutePlanningResponse?): Boolean {
        val routeList: List<NRoutePlanData>? = response?.data?.list
        // The checks run in order: an empty list, then a nonzero errno, then an unknown order. For
        // example, a non-empty list with errno 0 whose first oid is not in OrderCache fails at the
        // third check.
        if (routeList.isNullOrEmpty()) {
            Logger2.getInstance().info(TAG, "onReceiveResponse：routeList is null")
            return false
        }
        if (response!!.errno != 0) {
            Logger2.getInstance()
                .info(TAG, "onReceiveResponse：errno = " + response.errno + "， errmsg = " + response.errmsg)
            return false
        }
        // Only the first entry's oid is looked up; the other entries are not checked.
        val order = OrderCache.getInstance().findByOid(routeList.first().oid)
        if (order == null) {
            Logger2.getInstance().info(TAG, "onReceiveResponse：routeList not same oid")
            return false
        }
        return true
    }

    /**
     * 显示重试弹窗
     */
    private fun showRetryDialog(activity: Activity) {
        ServiceProvider.getInstance().showDialog(activity, DialogServiceProvider.DialogInfo.Builder()
            .setTitle(activity.getString(R.string.hh_travel_route_plan_fail_dialog_title))
            .setMessage(activity.getString(R.string.hh_travel_route_plan_fail_dialog_content))
            .setCancelable(false)
            .setButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(activity.getString(R.string.retry))
                    .setEmphasized(true)
                    .setStyle(1)
                    .build()
            )
            .build()) { type, dialogInfo, data ->
            when (type) {
                // Button type 1 sends the request again, showing loading and starting a new timer;
                // every other type does nothing.
                1 -> {
                    /**
                     * 重新请求路线列表
                     */
                    getRouteList(activity)
                }
                else -> {
                }
            }
        }
    }

}
