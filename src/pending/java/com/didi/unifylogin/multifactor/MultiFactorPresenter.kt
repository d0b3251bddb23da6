/*
 * Runs an SMS-based multi-factor verification step: requestSms asks the server to send a code to
 * the phone held in the shared messenger, and nextOperate submits the code the user typed. Both
 * requests carry the messenger's token, the configured source and the country code, and go through
 * LoginModel's service with an inner callback. RequestSmsCallback stores the returned code type,
 * prompt and voice-support flag in the messenger and starts the resend countdown, while
 * NextOperateCallback logs the result errno and updates the view. requestSms reads
 * messenger.phone, so the number must already be in the messenger before the first code is
 * requested.
 */
package com.didi.unifylogin.multifactor

import android.content.Context
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.api.LoginApi
import com.didi.unifylogin.base.model.LoginModel
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam
import com.didi.unifylogin.base.net.pojo.response.BaseResponse
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse
import com.didi.unifylogin.config.LoginConfig
import com.didi.unifylogin.utils.CryptoUtils
import com.didi.unifylogin.utils.MsgTracker
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback
import com.didi.unifylogin.view.ability.IVerifyCodeView

class MultiFactorPresenter(view: IVerifyCodeView, context: Context) : BaseCodePresenter(view, context) {

    override fun nextOperate() {
        view!!.showLoading(context!!.resources.getString(R.string.login_unify_code_verifying))
        // Storing the view's number here means a later requestSms sends to the number that was
        // just submitted.
        messenger!!.phone = view.getPhoneNumber()
        val commonVerifyParam = CommonVerifyParam(context!!, messenger!!.token)
        commonVerifyParam.source = LoginConfig.getInstance().source
        commonVerifyParam.channel = messenger!!.channel
        commonVerifyParam.countryCode = messenger!!.countryCode
        commonVerifyParam.phoneNumber = view.getPhoneNumber()
        commonVerifyParam.code = view.getCode()
        LoginModel.getService(context!!).sendRequest(commonVerifyParam, NextOperateCallback((view as IVerifyCodeView?)!!))
    }

    override fun requestSms(codeType: Int) {
        val codeMtParam = MfaCodeMtParam(context!!, messenger!!.token)
        codeMtParam.type = 0
        codeMtParam.source = LoginConfig.getInstance().source
        codeMtParam.countryCode = messenger!!.countryCode
        // Only one of encryptedPhone or phoneNumber is filled, chosen by LoginApi.isEncrypt(), and
        // the other is left unset.
        if (LoginApi.isEncrypt()) {
            codeMtParam.encryptedPhone = CryptoUtils.encrypt(context!!, messenger!!.phone)
        } else {
            codeMtParam.phoneNumber = messenger!!.phone
        }

        LoginModel.getService(context!!).sendRequest(codeMtParam, RequestSmsCallback((view as IVerifyCodeView?)!!))
    }

    override fun notReceiveCode() {}

    inner class RequestSmsCallback(view: IVerifyCodeView) : LoginServiceCallback<CodeMtResponse>(view) {

        override fun handleResponse(response: CodeMtResponse): Boolean {
            // Only errno 0 counts as success; any other errno resets the loading state and returns
            // false, so the response is reported as not handled here.
            when (response.errno) {
                0 -> {
                    setCodeType(response.code_type)
                    messenger!!.prompt = response.prompt
                    messenger!!.voiceSupport = response.voiceSupport
                    view.startCountdown()
                    view.showToast(R.string.login_unify_send_sms_code_success)
                    return true
                }
            }
            view.setLoadingState(0)
            return false
        }
    }

    inner class NextOperateCallback(view: IVerifyCodeView) : LoginServiceCallback<BaseResponse>(view) {

        override fun handleResponse(response: BaseResponse): Boolean {
            // The errno is tracked before branching, so each verify result is logged once, whether
            // it succeeds or fails.
            MsgTracker("pub_passport_mfa_sms_result_sw")
                    .put("error", response.errno)
                    .send()
            // handled stays true for errno 0 and 41073, and only the else branch returns false.
            var handled = true
            when (response.errno) {
                // 41073: show the server's error and switch to voice verification
                41073 -> {
                    view.showErrorMessage(response.error)
                    view.showVoiceVerify()
                }
                0 -> {
                    view.showToast(R.string.login_unify_verify_success)
                    view.setLoadingState(-1)
                }
                else -> {
                    view.setLoadingState(0)
                    handled = false
                }
            }
            return handled
        }
    }

}
