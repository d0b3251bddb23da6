/*
 * Runs one signing flow inside a fragment with no view. showIn swaps any earlier instance for a
 * new one whose arguments hold the SignParam and the polling flag. onCreate picks a channel and
 * starts signing behind a progress dialog. The channel's callback sends each result into
 * handleSignResult, which turns the result code into a toast or dialog and then reports to the
 * listener. A -3 result can lead to a status query through the sign API, whose answer goes back
 * through the same handler; lifecycle callbacks forward activity results, resume polling and
 * release the channel.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.R
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.utils.DialogUtils
import com.didi.payment.sign.utils.LogUtil
import com.didi.sdk.util.ToastHelper
import com.didi.sdk.view.dialog.AlertController
import cd.SignEventHub
import gd.SignActionManager
import md.SignEventTracker
import org.json.JSONObject
import qu.ProgressDialogFragment
import rd.QuerySignCallback
import rd.SignCallback
import rd.SignResultListener
import xd.SignStartEvent

class SignWithUIFragment : Fragment() {
    private var mSignParam: SignParam? = null
    /**
     * Set in onPause and cleared in onResume, so polling resumes only after a real pause-resume
     * cycle.
     */
    private var mIsPaused = false
    private var mPolling = false
    /**
     * Passed as cmbParam when querySignStatus2 builds its status query.
     */
    private var signType = 0
    private var signChannel: SignChannel? = null
    private var mListener: SignResultListener? = null
    private var mProgressDialogFragment: ProgressDialogFragment? = null

    /**
     * Resolved on first use, which happens only in querySignStatus2.
     */
    private val mSignApi: ISignApi by lazy {
        SignApiInitializer.instance()
    }

    companion object {
        private var TAG = "SignWithUIFragment"
        private var EXTRA_SIGN_PARAM = "SIGN_PARAM"
        private var EXTRA_IS_POLLING = "SIGN_IS_POLLING"

        fun startSign(
            signParam: KFSignParms?,
            activity: FragmentActivity?,
            param: SignParam?,
            isPolling: Boolean,
            listener: SignResultListener?
        ) = showIn(signParam, activity, param, isPolling, listener)

        fun showIn(
            signParam: KFSignParms?,
            activity: FragmentActivity?,
            param: SignParam?,
            isPolling: Boolean,
            listener: SignResultListener?
        ) {

            // With a null activity nothing happens, not even the start event.
            activity?.let {
                signParam?.let { SignEventHub.post(SignStartEvent(it))}
                val fm = it.supportFragmentManager
                val ft =fm.beginTransaction()
                // Removing the fragment already under TAG keeps at most one instance of this
                // fragment per activity.
                val fragment = fm.findFragmentByTag(TAG)
                fragment?.let { item ->
                    ft.remove(item)
                }
                val signFragment = newInstance( param, listener, isPolling)
                ft.add(signFragment, TAG)
                ft.commitAllowingStateLoss()
                // Runs the transaction now, so when the activity is already created, onCreate (and
                // with it the start of signing) runs before showIn returns.
                fm.executePendingTransactions()
            }
        }

        private fun newInstance( param: SignParam?, listener: SignResultListener?,
                         isPolling: Boolean): SignWithUIFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_SIGN_PARAM, param)
            args.putBoolean(EXTRA_IS_POLLING, isPolling)
            val signFragment = SignWithUIFragment()
            signFragment.arguments = args
            // The listener is set directly on the instance rather than stored in the arguments
            // Bundle.
            signFragment.setListener(listener)
            return signFragment
        }
    }

    private fun setListener(listener: SignResultListener?) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, its channel and its listener across configuration changes, so
        // onCreate does not run again and signing is not restarted.
        retainInstance = true
        // A missing extra reads as false, leaving polling off.
        arguments?.getBoolean(EXTRA_IS_POLLING)?.let {
            if (it) {
                mPolling = true
            }
        }
        mSignParam = arguments?.getSerializable(EXTRA_SIGN_PARAM) as? SignParam
        mSignParam?.let {
            // A nonzero upgradeChannelId wins: upgrade 7 and channel 5 give 7, while upgrade 0 and
            // channel 5 give 5. Tracking and the listener still use channelId.
            val channelId = if(it.upgradeChannelId != 0) it.upgradeChannelId else it.channelId
            // Without a SignParam no channel is created and no signing starts.
            signChannel = SignChannelFactory.create(context, channelId)
            startSign(it)
        }
    }

    fun showProgress(msg: String, cancelable: Boolean) {
        // Any earlier dialog is dismissed before it is replaced, so at most one progress dialog is
        // shown at a time.
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment!!.dismiss()
        }
        mProgressDialogFragment = ProgressDialogFragment()
        mProgressDialogFragment?.apply {
            setIndeterminateDrawable(R.drawable.wallet_loading_progress_bar)
            setContent(msg, cancelable)
        }
        // If the fragment has no manager, the dialog is created but never shown.
        this.fragmentManager?.let {
            if (!mProgressDialogFragment!!.isAdded) mProgressDialogFragment!!.show(
                it,
                "SignProgressDialog"
            )
        }
    }

    private fun startSign(signParam: SignParam) {
        context?.let {
            val msg = it.getString(R.string.wallet_toast_sign_going)
            // The dialog is cancelable only during the first phase; once result loading starts it
            // cannot be cancelled.
            showProgress( msg, true)
        }
        signChannel?.sign(signParam, object : SignCallback {
            override fun onResult(
                result: Int,
                errorMsg: String,
                data: String?
            ) {
                handleSignResult(result, errorMsg, data)
            }

            override fun onShowResultLoading() {
                context?.let {
                    val msg = it.getString(R.string.wallet_toast_sign_result_loading)
                    showProgress(msg, false)
                }
            }

            override fun onHideLoading() {
                // While polling, the dialog stays up until handleSignResult dismisses it.
                if (!mPolling) {
                    dismissProgress()
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode reaches the channel; requestCode and data are dropped.
        signChannel?.onActivityResult(resultCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        signChannel?.release()
    }

    override fun onPause() {
        super.onPause()
        mIsPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (mIsPaused) {
            mIsPaused = false
            if (mPolling) {
                // The channel is only asked to resume; polling starts in the channel itself.
                signChannel?.resumePolling()
            }
        }
    }

    /**
     * Maps the result code to a UI reaction: 0 shows a success toast, 1 shows a message dialog, -2
     * offers to restart signing, and -3 offers a status query. -4 to -9 show confirm, error, URL
     * or info dialogs. Any other code shows nothing. Most branches show nothing if errMsg is empty
     * or the activity is gone.
     */
    private fun handleSignResult(errCode: Int, errMsg: String?, data: String?,) {
        dismissProgress()
        LogUtil.fi("doSignResult $errCode")
        if (errCode == 0) {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastHelper.showSuccess(context, errMsg)
            }
        } else if (errCode == 1) {
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                DialogUtils.showMessageDialog(activity, errMsg)
            }
        } else if (errCode == -2) {
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                DialogUtils.showRetryDialog(
                    activity,
                    errMsg,
                    object : SignActionManager.OnConfirmListener {
                        override fun onConfirm() {
                            // Retrying reuses the same SignParam and channel, starting again from
                            // the cancelable progress dialog.
                            mSignParam?.let{ param->
                                startSign(param)
                            }
                        }
                    })
                SignEventTracker.trackEvent(
                    context,
                    "kf_free_code_fail_popup_sw",
                    hashMapOf<String, Any>(
                        "err_code" to -2
                    )
                )
            }
        } else if (errCode == -3) {

            mSignParam?.let {
                SignEventTracker.trackSignError(it.channelId, errMsg)
            }
            try {
                // If data cannot be parsed, or the title or content key is missing, control jumps
                // to the catch block, which shows errMsg in an info dialog instead.
                val json = JSONObject(data)
                val title = json.getString("title")
                val content = json.getString("content")
                // The retry dialog appears when either the title or the content is non-empty.
                if (activity != null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content))) {
                    DialogUtils.showTitledRetryDialog(
                        activity,
                        title,
                        content,
                        object : SignActionManager.OnConfirmListener {
                            override fun onConfirm() {
                                // The query uses the base channelId, not the upgrade id. The
                                // current errMsg and data are passed on as fallbacks in case the
                                // query returns neither.
                                mSignParam?.let{ param->
                                    querySignStatus2(
                                        param.channelId, signType,
                                        errMsg,
                                        data
                                    )
                                }
                            }
                        })

                    SignEventTracker.trackEvent(
                        context,
                        "kf_free_code_fail_popup_sw",
                        hashMapOf<String, Any>(
                            "err_code" to -3
                        )
                    )
                    LogUtil.fi("sign error Retry Dialog")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!TextUtils.isEmpty(errMsg) && activity != null) {
                    DialogUtils.showIconDialog(activity, errMsg, AlertController.IconType.INFO)
                    LogUtil.fi("sign error catch Dialog")
                }
            }
        } else if (errCode == -4) {
            activity?.let {
                DialogUtils.showConfirmDialog(it, errMsg, ActivityFinishListener(it))
            }
        } else if (errCode == -5) {
            ToastHelper.showError(context, errMsg)
        } else if (errCode == -6) {
            // Stays empty when data has no readable url, and the dialog is still shown.
            var url = ""

            try {
                val _json = JSONObject(data)
                url = _json.getString("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity?.let {
                DialogUtils.showUrlDialog(it, errMsg, url)
            }
        } else if (errCode == -7 || errCode == -8 || errCode == -9) {
            val fragmentActivity: FragmentActivity? = activity
            if (fragmentActivity != null) {
                val activity = fragmentActivity
                DialogUtils.showIconDialog(activity, errMsg, AlertController.IconType.INFO)
            }
        }
        // Reports success only for code 0. Every branch above, including codes with no UI, ends
        // here.
        mListener?.onSignResult(errCode == 0, mSignParam!!.channelId)
    }

    private fun querySignStatus2(channelId: Int, signType: Int, lastErrMsg: String?, lastData: String?,) {
        val param = QuerySignStatusParam()
        param.channelId = channelId
        param.cmbParam = signType
        // Without a context no query is made and the dialog stays up.
        context?.let {
            val msg = it.getString(R.string.wallet_toast_sign_result_loading)
            showProgress(msg, false)
            // The query's progress dialog is not cancelable; handleSignResult dismisses it when
            // the answer arrives.
            mSignApi.querySignStatus(it, param, object : QuerySignCallback {
                override fun onResult(result: Int, errorMsg: String, data: String?,
                ) {
                    var otherErrorMsg = errorMsg
                    var otherData = data
                    // A failed query without data falls back to the previous data and error message
                    if (result != 0 &&
                        (TextUtils.isEmpty(data) && !TextUtils.isEmpty(lastData))
                    ) {
                        otherData = lastData
                        // Example: the query fails with code 1, empty data and an empty message,
                        // while the last data is a JSON object and the last message is "X". Code 1
                        // is then handled with "X" and the earlier data. A non-empty new message
                        // is kept.
                        if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(lastErrMsg)) {
                            otherErrorMsg = lastErrMsg!!
                        }
                    }
                    // Going back through the shared handler means another -3 offers another query
                    // dialog, and the listener is notified again.
                    handleSignResult(result, otherErrorMsg, otherData)
                }
            })
        }
    }

    fun dismissProgress() {
        // The reference is kept after dismissing; showProgress dismisses it again before creating
        // a replacement.
        mProgressDialogFragment?.let {
            it.dismiss()
        }
    }
}
