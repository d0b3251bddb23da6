/*
 * Drives a home and company address settings screen: it loads the saved common addresses, deletes
 * one, turns server-side syncing on or off, and opens the POI picker for the home or company slot.
 * Every network call goes through the model built in init. Each callback checks whether the view
 * is finished before it touches the view. Results then go through updateHomeAndCompany, which
 * fills the home slot (type 3) and the company slot (type 4) and sets any slot the data lacks to
 * null. When the picker returns, onActivityResult refills the slots from the model's cached
 * addresses for the current user.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.valueIterator
import bd0.CommonAddressModel
import bd0.CommonAddressModelImpl
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLog
import com.sdk.address.util.NetworkUtil
import com.sdk.address.util.TripTracker
import com.sdk.poibase.AddressParam
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import java.io.IOException
import ne0.AddressParamConverter
import wc0.PoiSelectNavigator
import zd0.RpcCallback
import zd0.UserInfoCallback

class CommonAddressPresenter(
    mTargetView: CommonAddressContract.View2,
    mContext: Context,
    mAddressParam: AddressParam<*, *>
) : CommonAddressContract.Presenter {
    private val mTargetView: CommonAddressContract.View2
    private val mContext: Context
    private val mAddressParam: AddressParam<*, *>
    /**
     * Created in init from the context and the param's isGlobalRequest flag; all load, delete,
     * sync and cache reads go through this one instance.
     */
    private val mSelectAddressModel: CommonAddressModel
    override fun getCommonAddress2() {
        AddressLog.log(TAG, "getCommonAddress()")
        mSelectAddressModel.getCommonAddress(mAddressParam, object : RpcCallback<RpcCommon?>() {
            override fun failure(aE: IOException?) {
                AddressLog.log(TAG, "failure() Error== $aE")
                if (mTargetView.isFinished()) return
                // On failure the whole common-address view is hidden rather than shown empty.
                mTargetView.showCommonAddressView(false)
            }

            override fun success(response: RpcCommon?) {
                AddressLog.log(
                    TAG,
                    "success() homeCompanySwitch== " + (if (response == null) null else response.homeCompanySwitch).toString() + "  commonAddresses size== " + response?.commonAddresses?.size
                )
                if (mTargetView.isFinished()) return
                // The switch is on only when homeCompanySwitch is exactly 1, so a null response or
                // a value of 0 both give false.
                mTargetView.setHomeCompanySwitch(response != null && response.homeCompanySwitch == 1)
                // A null response passes null here, which sets both the home and company slots to
                // null while the view is still shown.
                updateHomeAndCompany(response?.commonAddresses)
                mTargetView.showCommonAddressView(true)
            }
        })
    }

    override fun deleteHomeCompany2(addressType: Int) {
        AddressLog.log(TAG, "deleteHomeCompany() addressType== $addressType")
        mTargetView.showLoading(true)
        // The param is cloned so that setting addressType for this delete does not change the
        // shared mAddressParam used by later calls.
        val addressParam: AddressParam<*, *> = mAddressParam.clone()
        addressParam.addressType = addressType
        mSelectAddressModel.deleteCommonAddress(addressParam, null, object : RpcCallback<RpcCommon?>() {
            override fun failure(aE: IOException) {
                AddressLog.log(TAG, "failure() Error: $aE")
                if (mTargetView.isFinished()) return
                mTargetView.hideLoading()
                // A network error shows the network message; any other failure shows the generic
                // error message.
                if (NetworkUtil.isNetworkError(aE)) {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(mContext, R.string.poi_one_address_error_message)
                }
            }

            override fun success(response: RpcCommon?) {
                AddressLog.log(TAG, "success() response== $response")
                if (mTargetView.isFinished()) return
                // Both slots are cleared first, then refilled from the list the server returns
                // after the delete.
                mTargetView.clearHomeAndCompany()
                updateHomeAndCompany(response?.commonAddresses)
                mTargetView.hideLoading()
                ToastHelper.showToast(mContext, R.string.infor_delete_success)
            }
        })
    }

    /**
     * 刷新家公司地址数据
     *
     * @param data 家公司地址数据集
     */
    private fun updateHomeAndCompany(data: List<RpcCommonPoi>?) {
        AddressLog.log(TAG, "updateHomeAndCompany() data size== " + data?.size)
        // The SparseArray maps type codes to view setters, and each entry is removed once its type
        // is applied. The trailing loop then nulls only the slots the data did not fill.
        val methodArray = SparseArray<(RpcCommonPoi?) -> Unit>()
        // 3 为家，4 为公司
        methodArray.append(3) { homePoi -> mTargetView.setHomePoi(homePoi) }
        methodArray.append(4) { companyPoi -> mTargetView.setCompanyPoi(companyPoi) }
        //根据类型 刷新家公司地址
        if (data != null && !data.isEmpty()) {
            for (poi in data) {
                // Types other than 3 and 4 have no setter and are skipped. If a type appears
                // twice, its entry is already deleted, so only the first POI of each type is
                // applied.
                val method: ((RpcCommonPoi?) -> Unit)? = methodArray[poi.type]
                if (method != null) {
                    method.invoke(poi)
                }
                methodArray.delete(poi.type)
            }
        }

        //剩余未返回数据的类型 赋值 null
        if (methodArray.size() > 0) {
            for (method in methodArray.valueIterator()) {
                method.invoke(null)
            }
        }
    }

    override fun syncCommonAddress(switchOn: Boolean) {
        AddressLog.log(TAG, "syncCommonAddress() switchOn== $switchOn")
        mTargetView.showLoading(true)
        mSelectAddressModel.syncCommonAddress(
            AddressParamConverter.toPoiSelectParam(mAddressParam),
            switchOn,
            object : RpcCallback<HttpResultBase?>() {
                override fun failure(aE: IOException?) {
                    AddressLog.log(TAG, "failure() Error== $aE")
                    if (mTargetView.isFinished()) return
                    mTargetView.hideLoading()
                    if (NetworkUtil.isNetworkError(aE)) {
                        ToastHelper.showToast(mContext, R.string.poi_one_address_error_net)
                    } else {
                        ToastHelper.showToast(mContext, R.string.backup_server_home_company_fail)
                    }
                }

                override fun success(base: HttpResultBase?) {
                    AddressLog.log(TAG, "success() result== $base")
                    // A null result or a nonzero errno is routed through the same failure path, so
                    // the finished check, hideLoading and the error toast all apply.
                    if (base == null || base.errno != 0) {
                        failure(null)
                        return
                    }

                    //成功
                    if (mTargetView.isFinished()) return
                    mTargetView.hideLoading()
                    // The switch state changes only after the server confirms, so after a failure
                    // the view keeps its previous setting.
                    mTargetView.setHomeCompanySwitch(switchOn)

                    //添加打点
                    val tracker: TripTracker.Companion = TripTracker
                    // The switch is tracked as 1 for on and 0 for off, along with the order and
                    // passenger ids from TripTracker.
                    tracker.trackSwitch(tracker.getOrderId(), tracker.getPassengerId(), if (switchOn) 1 else 0)
                }
            })
    }

    /**
     * 跳转选择地址页面
     *
     * @param activity            Activity对象
     * @param addressType         要选择的地址类型 一种为公司 一种为家
     * @param revise              写入选点参数的 isHomeAndCompanySet
     * @param successToastTextRes 写入选点参数的 toastTextRes
     */
    override fun goToSelectPoi(
        activity: Activity,
        addressType: Int,
        revise: Boolean,
        @StringRes successToastTextRes: Int
    ) {
        AddressLog.log(TAG, "goToSelectPoi() addressType== $addressType")
        // A fresh PoiSelectParam is converted on each call, so these settings do not leak into
        // mAddressParam.
        val param: PoiSelectParam<*, *> = AddressParamConverter.toPoiSelectParam(mAddressParam)
        param.addressType = addressType
        param.isHomeAndCompanySet = if (revise) 1 else 0
        param.toastTextRes = successToastTextRes
        try {
            param.entrancePageId = "address"
            param.showAddressSwitch = false
            // The picker opened from here hides its own common-address view and address switch.
            param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
            val theme = DidiAddressTheme()
            theme.defaultBackgroundColor = activity.getResources().getColor(R.color.poi_select_content_view_bg_color)
            theme.enterPageAnim = R.anim.poi_one_address_right_in
            theme.exitPageAnim = R.anim.poi_one_address_right_out
            // The request code from getRequestCode is what lets onActivityResult recognise the
            // picker's result.
            PoiSelectNavigator.create(activity, theme)
                .startPoiSelect(activity, param, getRequestCode(addressType), true)
        } catch (e: AddressException) {
            // If the picker cannot be opened, the error is only logged and nothing is shown to the
            // user.
            AddressLog.log(TAG, "goToSelectPoi() Error== $e")
        }
    }

    /**
     * Maps 3 to 101 and 4 to 102. Any other type gives 0, which onActivityResult ignores.
     */
    private fun getRequestCode(addressType: Int): Int {
        // 3 为家，4 为公司
        when (addressType) {
            3 -> return REQUEST_CODE_HOME_ADDRESS
            4 -> return REQUEST_CODE_COMPANY_ADDRESS
            else -> return 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AddressLog.log(
            TAG,
            "onActivityResult() requestCode== $requestCode  resultCode== $resultCode data=null? " + (data == null)
        )
        // Continues only when data is non-null, the result is RESULT_OK and the request code is
        // 101 or 102. Anything else returns without changing the view.
        if ((data == null
                    || Activity.RESULT_OK != resultCode || REQUEST_CODE_HOME_ADDRESS != requestCode && REQUEST_CODE_COMPANY_ADDRESS != requestCode)
        ) return
        val callback: UserInfoCallback? = mAddressParam.getUserInfoCallback
        // The cache is keyed by the uid from the user info callback, or by null when no callback
        // is set.
        val cacheResponse: RpcCommon? = mSelectAddressModel.getCachedCommonAddress(if (callback == null) null else callback.getUid())
        updateHomeAndCompany(if (cacheResponse == null) null else cacheResponse.commonAddresses)
    }

    companion object {
        private const val TAG: String = "CommonAddressPresenter"
        /**
         * These codes must stay in step with getRequestCode and the check in onActivityResult.
         */
        private const val REQUEST_CODE_COMPANY_ADDRESS: Int = 102
        private const val REQUEST_CODE_HOME_ADDRESS: Int = 101
    }

    /**
     * Copies the constructor arguments into the same-named fields, then builds the model from the
     * context and the param's isGlobalRequest flag.
     */
    init {
        this.mTargetView = mTargetView
        this.mContext = mContext
        this.mAddressParam = mAddressParam
        mSelectAddressModel = CommonAddressModelImpl(mContext, mAddressParam.isGlobalRequest)
    }
}
