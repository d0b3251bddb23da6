/*
 * Runs a multi-factor verification step between the login network layer and a verify-code view.
 * requestCode asks for a code using the stored login token, the messenger's sign and the password,
 * and on success stores the returned code type, prompt and voice support before telling the view a
 * code was sent. verifyCode then submits the entered code with the view's token and the stored
 * login token, logs the errno and either finishes the screen or lets the user retry. reset does
 * nothing.
 */
package com.didi.unifylogin.presenter

import android.content.Context
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.api.LoginPreferredConfig
import com.didi.unifylogin.base.model.LoginModel
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam
import com.didi.unifylogin.base.net.pojo.response.BaseResponse
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse
import com.didi.unifylogin.store.LoginStore
import com.didi.unifylogin.utils.LoginOmegaUtil
import com.didi.unifylogin.utils.RsaEncryptUtil
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback
import com.didi.unifylogin.view.ability.IVerifyCodeView

class MultiFactorPresenter(view: IVerifyCodeView, context: Context) : BaseCodePresenter<IVerifyCodeView>(view, context) {
    override fun verifyCode() {
        fragment.showLoading(context.getString(R.string.login_unify_code_verifying))
        // The view's token goes to both the messenger and the request, so the two stay in step for
        // this attempt.
        messenger.token = fragment.token

        val param = CommonVerifyParam(context, messenger.phone)
        param.sign = LoginStore.getInstance().token
        param.code = messenger.code
        param.setCodeType(messenger.sign)
        param.verifyToken = fragment.token
        LoginModel.getNet(context).commonVerify(param, object : LoginServiceCallback<BaseResponse>(fragment) {
            override fun onResponse(response: BaseResponse): Boolean {
                LoginOmegaUtil("pub_passport_mfa_sms_result_sw")
                        .add("error", response.errno)
                        .send()

                // Three outcomes: errno 0 finishes with -1, errno 41073 keeps the screen open, and
                // any other errno finishes with 0 and returns false.
                when (response.errno) {
                    0 -> {
                        fragment.showToast(R.string.login_unify_verify_success)
                        fragment.finishWithResult(-1)
                        return true
                    }
                    // The view stays open, shows the server's message and clears the entered code
                    // so a new one can be typed.
                    41073 -> {
                        fragment.showError(response.error)
                        fragment.clearCode()
                        return true
                    }
                    else -> {
                        fragment.finishWithResult(0)
                        return false
                    }
                }
            }

        })

    }

    override fun reset() {
    }

    override fun requestCode(codeType: Int) {
        val param = MfaCodeMtParam(context, messenger.phone)
        param.setFlag(0)
        param.setCode(LoginStore.getInstance().token)
        param.sign = messenger.sign
        // Only one password setter runs: the encrypted one when isRsaEnabled is true, otherwise
        // the plain one.
        if (LoginPreferredConfig.isRsaEnabled) {
            param.setEncryptedPassword(RsaEncryptUtil.encrypt(context, messenger.password))
        } else {
            param.setPassword(messenger.password)
        }

        LoginModel.getNet(context).mfaCodeMt(param, object : LoginServiceCallback<CodeMtResponse>(fragment) {
            override fun onResponse(response: CodeMtResponse): Boolean {
                return if (response.errno == 0) {
                    // These values are stored before onCodeSent runs, so they are already set when
                    // the view is told the code went out.
                    setCodeType(response.code_type)
                    messenger.setPrompt(response.prompt)
                    messenger.voiceSupport = response.voiceSupport
                    fragment.onCodeSent()
                    fragment.showToast(R.string.login_unify_send_sms_code_success)
                    true
                } else {
                    // Any nonzero errno finishes with 0 and returns false.
                    fragment.finishWithResult(0)
                    false
                }
            }
        })

    }
}
