/*
 * Implements ILoginNetBiz by handing each request to a LoginNet RPC proxy, built once in the
 * constructor with RpcServiceFactory. Every method passes its param and callback to one LoginNet
 * method unchanged, and the result comes back through the RpcService.Callback, not as a return
 * value. Three methods, getNavIdList, activeBizAccount and getAllBizStatus, first log the param
 * through LoginBaseFacade. Many interface names differ from the LoginNet method they call, so the
 * body, not the name, shows which call is made.
 */
package com.didi.unifylogin.base.api;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginNet;
import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.CountryRequseParam;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.GetVerifyTypesParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.request.RefreshTicketParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CheckPwdResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.base.net.pojo.response.RefreshTicketResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.Map;

public class LoginNetBiz implements ILoginNetBiz {

    public static final String TAG = "LoginNetBiz";
    /**
     * Every method goes through this proxy. It is public and not final, so replacing it redirects
     * all calls on this instance.
     */
    public LoginNet loginNet;
    /**
     * Holds the application context, not the context passed to the constructor.
     */
    public Context context;


    public LoginNetBiz(Context context) {
        // Keeping only the application context keeps this object from holding on to a
        // shorter-lived context such as an Activity. A null context throws here, before any proxy
        // exists.
        this.context = context.getApplicationContext();

        // The factory gets the caller's original context, not the application context stored
        // above.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        // The base URL is read from LoginUrlProvider only once, here. If LoginBaseFacade.init's
        // debug flag changes what the provider returns, init must run before this constructor,
        // because an existing instance keeps its URL.
        loginNet = factory.newRpcService(LoginNet.class, LoginUrlProvider.getInstance().getWebUrl());

    }

    @Override
    public void getNavIdList(final NavIdListParam param, final RpcService.Callback<NavIdListResponse> callback) {
        // param.toString() is evaluated before the request, so a null param throws
        // NullPointerException and no call is made. Methods without this log pass null through.
        LoginBaseFacade.getInstance().log("LoginNetBiz getNavIdList: " + param.toString());
        loginNet.getNavIdList(param, callback);
    }

    @Override
    public void forgetPassword(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        // The callback gets the same response type as signInByPassword.
        loginNet.forgetPassword(param, callback);
    }

    @Override
    public void auth(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        // The call goes to signByAuth. signInByCell and passwordAuth take the same AuthParam and
        // AuthResponse types, so only the chosen method decides which LoginNet call is made.
        loginNet.signByAuth(param, callback);
    }

    /** One-key login: the carrier's token for this phone signs in (signInByCell). */
    @Override
    public void signInByCell(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        loginNet.signInByCell(param, callback);
    }

    @Override
    public void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback) {
        // SimpleParam is shared with checkPassword, getIdentityStatus and simpleCall, so the param
        // type alone does not pick the call.
        loginNet.getEmailInfo(param, callback);
    }

    @Override
    public void commonVerify(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.commonVerify(param, callback);
    }

    @Override
    public void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback) {
        // The LoginNet method is gatekeeper, spelled with a lower-case k.
        loginNet.gatekeeper(param, callback);
    }

    @Override
    public void refreshTicket(RefreshTicketParam param, RpcService.Callback<RefreshTicketResponse> callback) {
        loginNet.refreshTicket(param, callback);
    }

    @Override
    public void activeBizAccount(ActiveBizAccountParam param, RpcService.Callback<ActiveBizAccountResponse> callback) {
        // As in getNavIdList, a null param fails while the log message is built, so no request is
        // sent.
        LoginBaseFacade.getInstance().log("LoginNetBiz activeBizAccount: " + param.toString());
        loginNet.activeBizAccount(param, callback);
    }

    @Override
    public void requestWithMap(Map<String, Object> param, RpcService.Callback<BaseResponse> callback) {
        // Despite its generic name, this always sends the map through LoginNet's uploadLocation
        // method. Values are typed Object, unlike the String-only map taken by submitStringMap.
        loginNet.uploadLocation(param, callback);
    }

    @Override
    public void checkPassword(SimpleParam param, RpcService.Callback<CheckPwdResponse> callback) {
        loginNet.checkPassword(param, callback);
    }

    @Override
    public void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback) {
        // This maps to getUserIdentityStatus and returns IdentityStatusResponse. The separate
        // getIdentity below takes GetIdentityParam and returns only BaseResponse.
        loginNet.getUserIdentityStatus(param, callback);
    }

    @Override
    public void authorize(AuthParam param, RpcService.Callback<BaseResponse> callback) {
        // This maps to controlAuth and returns only BaseResponse, while auth takes the same
        // AuthParam but returns AuthResponse.
        loginNet.controlAuth(param, callback);
    }

    @Override
    public void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback) {
        loginNet.signInByFace(param, callback);
    }

    @Override
    public void resetEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        // The callback gets the same SetEmailResponse type as setEmail.
        loginNet.resetEmail(param, callback);
    }

    @Override
    public void loginAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        // This maps to LoginNet's getPostLoginAction.
        loginNet.getPostLoginAction(param, callback);
    }

    @Override
    public void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.signOff(param, callback);
    }

    @Override
    public void deleteAccount(DeleteAccountParam param, RpcService.Callback<DeleteAccountResponse> callback) {
        loginNet.deleteAccount(param, callback);
    }

    @Override
    public void getAuthList(AuthParam param, RpcService.Callback<AuthListResponse> callback) {
        loginNet.getAuthList(param, callback);
    }

    @Override
    public void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        // This maps to mfaCodeMt and shares CodeMtResponse with sendCode, so one callback type
        // handles both code sends.
        loginNet.mfaCodeMt(param, callback);
    }

    @Override
    public void simpleCall(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        // Despite its generic name, this always calls LoginNet's activateEmail.
        loginNet.activateEmail(param, callback);
    }

    @Override
    public void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback) {
        loginNet.verifyCode(param, callback);
    }

    @Override
    public void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback) {
        // The param is logged before the request; a null param throws here.
        LoginBaseFacade.getInstance().log("call net getAllBizStatus " + param.toString());
        loginNet.getAllBizStatus(param, callback);
    }

    @Override
    public void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.setPassword(param, callback);
    }

    @Override
    public void wander(WanderParam param, RpcService.Callback<BaseResponse> callback) {
        // This maps to LoginNet's sendToken.
        loginNet.sendToken(param, callback);
    }

    @Override
    public void sendCode(CodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        // This maps to LoginNet's codeMt.
        loginNet.codeMt(param, callback);
    }

    @Override
    public void passwordAuth(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        loginNet.passwordAuth(param, callback);
    }

    @Override
    public void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.verifyPassword(param, callback);
    }

    @Override
    public void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.resetPassword(param, callback);
    }

    @Override
    public void signInByCode(SignInByCodeParam param, RpcService.Callback<SignInByCodeResponse> callback) {
        loginNet.signInByCode(param, callback);
    }

    @Override
    public void verifyCaptcha(VerifyCaptchaParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.verifyCaptcha(param, callback);
    }

    @Override
    public void submitStringMap(Map<String, String> param, RpcService.Callback<BaseResponse> callback) {
        // Despite its generic name, every map sent here goes to LoginNet's validateTicket.
        loginNet.validateTicket(param, callback);
    }

    @Override
    public void setCellphone(SetCellParam param, RpcService.Callback<SetCellResponse> callback) {
        // This maps to LoginNet's setCell.
        loginNet.setCell(param, callback);
    }

    @Override
    public void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        loginNet.setEmail(param, callback);
    }

    @Override
    public void getVerifyTypes(GetVerifyTypesParam param, RpcService.Callback<GetVerifyTypesResponse> callback) {
        // This maps to LoginNet's getCommonVerifyTypes.
        loginNet.getCommonVerifyTypes(param, callback);
    }

    @Override
    public void getRut(RutParam param, RpcService.Callback<RutResponse> callback) {
        // This maps to LoginNet's rut.
        loginNet.rut(param, callback);
    }

    @Override
    public void getCaptcha(GetCaptchaParam param, RpcService.Callback<GetCaptchaResponse> callback) {
        loginNet.getCaptcha(param, callback);
    }

    @Override
    public void signInByPassword(SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        loginNet.signInByPassword(param, callback);
    }

    @Override
    public void getCountryList(CountryRequseParam param, RpcService.Callback<CountryListResponse> callback) {
        // The param type name CountryRequseParam is spelled as declared elsewhere.
        loginNet.getCountryList(param, callback);
    }

    @Override
    public void getIdentity(GetIdentityParam param, RpcService.Callback<BaseResponse> callback) {
        // The result arrives only as a BaseResponse, unlike getIdentityStatus.
        loginNet.getIdentity(param, callback);
    }
}
