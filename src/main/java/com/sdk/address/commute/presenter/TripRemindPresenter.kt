/*
 * Loads a user's commute reminder settings into a view and sends the user's changes back to the
 * server. getCommuteInfo fills in the to-work time, to-home time and push switch. Each update
 * method clones the base CommuteParam, changes one field and hands it to requestCommuteInfo. That
 * method shows loading and changes the view only after the server replies with errno 0. Every
 * callback returns early once the view reports isFinished.
 */
package com.sdk.address.commute.presenter

import android.content.Context
import android.text.TextUtils
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.util.NetworkUtil as NetworkUtils
import com.sdk.address.util.LogUtil2 as SdkLog
import com.sdk.address.util.TripTracker
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.commute.CommuteParam
import com.sdk.poibase.model.commute.CommuteResult
import network.Callback
import java.io.IOException
import model.CommuteInfoModel

class TripRemindPresenter(private val mTargetView: TripRemindContract.View2, private val mContext: Context, private val mAddressParam: AddressParam<*, *>) : TripRemindContract.Presenter {

    private val mCommuteInfoModel = CommuteInfoModel(mContext)
    /**
     * Built once from the address parameters; the update methods only change clones, so this base
     * object stays unchanged.
     */
    private val mCommuteParam: CommuteParam = CommuteParam.fromAddressParam(mAddressParam)

    override fun updateWorkTime(oldTime: String, newTime: String?) {
        SdkLog.d(TAG, "updateWorkTime() oldTime== $oldTime  newTime== $newTime")

        // A null or empty new time is ignored, and no request is sent.
        if (newTime == null || newTime.isEmpty()) {
            return
        }
        if (TextUtils.equals(oldTime, newTime)) {
            // newTime的值未变化，什么也不用做
            return
        }

        // The clone keeps every other field from the base parameters, and only toWorkTime changes.
        var paramClone = mCommuteParam.clone()
        paramClone.toWorkTime = newTime

        // The view shows the new time only after the server accepts it, so a failure leaves the
        // old time on screen.
        requestCommuteInfo(paramClone) { mTargetView.setWorkTime(newTime) }
    }

    override fun updateHomeTime(oldTime: String, newTime: String?) {
        SdkLog.d(TAG, "updateHomeTime() oldTime== $oldTime  newTime== $newTime")

        if (newTime == null || newTime.isEmpty()) {
            return
        }
        if (TextUtils.equals(oldTime, newTime)) {
            // newTime的值未变化，什么也不用做
            return
        }

        var paramClone = mCommuteParam.clone()
        paramClone.toHomeTime = newTime

        // Same as the work-time update: the home time is shown only after success.
        requestCommuteInfo(paramClone) { mTargetView.setHomeTime(newTime) }
    }

    // Sends the updated parameters; runs onSuccess once the server accepts them
    private fun requestCommuteInfo(param: CommuteParam, onSuccess: () -> Unit) {
        SdkLog.d(TAG, "getCommuteInfo()")
        mTargetView.showLoading(true)
        mCommuteInfoModel.updateCommuteInfo(param, object : Callback<CommuteResult> {
            override fun onSuccess(commuteResult: CommuteResult?) {
                SdkLog.d(TAG, "onSuccess() commuteResult== $commuteResult")
                // A null result and a nonzero errno both go through onFail(null), so they take the
                // same toast path as a transport failure.
                if (commuteResult == null || commuteResult.errno != 0) {
                    onFail(null)
                    return
                }
                // If the view has finished, the method returns before hideLoading and onSuccess
                // run.
                if (mTargetView.isFinished) return

                mTargetView.hideLoading()

                onSuccess.invoke()
            }

            override fun onFail(e: IOException?) {
                SdkLog.d(TAG, "onFail() Error: $e")
                if (mTargetView.isFinished) return

                mTargetView.hideLoading()
                // The toast text depends on whether NetworkUtils classifies the exception as a
                // network error.
                if (NetworkUtils.isNetworkError(e)) {
                    ToastHelper.showShortInfo(mContext, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showShortInfo(mContext, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    override fun updateTripMessageTips(isSwitchOn: Boolean) {
        var paramClone = mCommuteParam.clone()
        // The server field is an int: true becomes 1 and false becomes 0.
        paramClone.commute_push_switch = if (isSwitchOn) 1 else 0

        requestCommuteInfo(paramClone) {
            mTargetView.setTripMessageTips(isSwitchOn)
            val tracker = TripTracker
            // The value tracked is the one sent, and it is logged only after a successful update.
            tracker.trackTripMessage(tracker.getUserId(), tracker.getCityId(), paramClone.commute_push_switch)
        }

    }

    override fun getCommuteInfo() {
        SdkLog.d(TAG, "getCommuteInfo()")
        // Unlike the update calls, this request shows no loading indicator.
        mCommuteInfoModel.getCommuteInfo(mCommuteParam, object : Callback<CommuteResult> {
            override fun onSuccess(commuteResult: CommuteResult?) {
                SdkLog.d(TAG, "onSuccess() commuteResult== $commuteResult")

                val commuteInfo = commuteResult?.commuteInfo
                // A missing commuteInfo counts as a failure before errno is checked.
                if (commuteInfo == null) {
                    onFail(null)
                    return
                }
                // The !! cannot throw, because a non-null commuteInfo implies a non-null
                // commuteResult.
                if (commuteResult!!.errno != 0) {
                    onFail(null)
                    return
                }

                if (mTargetView.isFinished) return

                // An empty time from the server leaves the view's current value in place.
                if (!TextUtils.isEmpty(commuteInfo.toWorkTime))
                    mTargetView.setWorkTime(commuteInfo.toWorkTime)

                if (!TextUtils.isEmpty(commuteInfo.toHomeTime))
                    mTargetView.setHomeTime(commuteInfo.toHomeTime)

                // Only 1 means on; 0 or any other value turns the switch off.
                mTargetView.setTripMessageTips(commuteInfo.isTripMessageTipsOpen == 1)

                mTargetView.onInfoLoaded(true)
            }

            override fun onFail(e: IOException?) {
                SdkLog.d(TAG, "onFail() Error: $e")
                if (mTargetView.isFinished) return

                // Reports a failed load to the view, and shows no toast here.
                mTargetView.onInfoLoaded(false)
            }
        })
    }

    companion object {
        private const val TAG = "TripRemindPresenter"
    }

}
