/*
 * Fetches recommendation data for an order, decides whether the view shows its entry, and keeps
 * the shown data so openDialog can pass it to RecommendPsgDialog. Call setView before onCreatePage
 * so the view gets this presenter, and call getRecommendPsgInfo before openDialog, which does
 * nothing until data is stored. A response with errno 0, status 1 and a non-empty title stores the
 * data, shows the view, tracks the url, reports exposure and broadcasts the data with the order
 * id. Every other response, a null response or an error hides the view.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter

import android.content.Context
import android.content.Intent
import android.view.View
import com.didi.sdk.business.api.AdTracker
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView
import com.peltelin.driver.ui.dialog.RecommendPsgDialog
import com.peltelin.driver.util.DriverUtils

class RecommendPsgPresenter(context: Context) {

    private var mView: IRecommendPsgView? = null
    /**
     * Only assigned on a displayable response and not reset here. After a later response hides the
     * view, openDialog still sees the earlier data.
     */
    private var mData: RecommendPsgResponse.Data? = null

    fun setView(view: IRecommendPsgView) {
        mView = view
    }

    fun onCreatePage() {
        // Does nothing if setView has not been called first.
        mView?.setPresenter(this)
    }

    fun onDestroyPage() {

    }

    /** 打开推荐指派单弹窗 */
    fun openDialog() {
        // The local copy lets the mutable field be smart-cast after the null check.
        val data = this.mData
        // The dialog also requires non-empty content, while the entry only requires a title, so a
        // visible entry may still open no dialog.
        if (data != null && !StringUtils.isEmpty(data.content)) {
            RecommendPsgDialog.setMData(data)
            DriverUtils.showDialog()
        }
    }

    fun getRecommendPsgInfo(oid: String) { // 拉取推荐指派单信息，用于设置控件的显示
        object : NetRequestCallback<RecommendPsgResponse> {
            override fun onReceiveResponse(serial: String?, res: RecommendPsgResponse?) {
                if (res != null) {
                    // A non-zero errno hides the view even if data is present.
                    if (res.errno != 0) {
                        mView?.setViewVisible(View.GONE)
                        return
                    }
                    res.data?.let {
                        // For example, status 1 with title "A" is shown, while status 0, or status
                        // 1 with an empty title, falls through and is hidden.
                        if (it.status == 1 && !StringUtils.isEmpty(it.title)) { // 可显示推荐指派单，保存数据，刷新页面，上报曝光
                            mData = it
                            mView?.setViewVisible(View.VISIBLE)
                            mView?.setRecommendInfo(it)
                            if (!StringUtils.isEmpty(it.url)) {
                                // A null adPosition is tracked as position 0.
                                AdTracker.getInstance().track(it.url, AdTracker.getInstance().createPositionParam(it.adPosition ?: 0))
                            }
                            DriverUtils.reportShown()
                            // 交给推荐乘客卡片：服务中车速低时轮询弹出
                            BroadcastUtil.sendBroadcast(Intent("action_recommend_psg_data_process")
                                .putExtra("param_recommend_psg_show_auto", true)
                                .putExtra("param_recommend_psg_data", it)
                                .putExtra("param_recommend_psg_oid", oid))
                            return@let
                        } // 不显示推荐指派单
                        // return@let leaves only the lambda and skips this hide. The let block
                        // yields Unit on both paths, so the elvis hide below runs only when data
                        // is null.
                        mView?.setViewVisible(View.GONE)
                    } ?: mView?.setViewVisible(View.GONE)
                } else {
                    mView?.setViewVisible(View.GONE)
                }
            }

            override fun onReceiveError(serial: String?, error: BaseNetResponse?) {
                // Errors hide the view but leave any stored mData untouched.
                mView?.setViewVisible(View.GONE)
            }

        }.also {
            // A new request object is made per fetch, and the returned value is discarded.
            RecommendPsgRequest().recommendPassenger(oid, it)
        }
    }

}
