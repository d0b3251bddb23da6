package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.sdk.poibase.model.common.RpcCommonPoi

/** The home/company section of the commute page and its presenter. */
interface CommonAddressContract {

    interface View2 {
        /** True once the page is closing: late answers must not touch it. */
        fun isFinished(): Boolean

        fun showCommonAddressView(show: Boolean)

        fun setHomeCompanySwitch(switchOn: Boolean)

        fun showLoading(cancelable: Boolean)

        fun hideLoading()

        fun clearHomeAndCompany()

        fun setHomePoi(poi: RpcCommonPoi?)

        fun setCompanyPoi(poi: RpcCommonPoi?)
    }

    interface Presenter {
        fun getCommonAddress2()

        fun deleteHomeCompany2(addressType: Int)

        fun syncCommonAddress(switchOn: Boolean)

        fun goToSelectPoi(activity: Activity, addressType: Int, revise: Boolean, @StringRes successToastTextRes: Int)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
