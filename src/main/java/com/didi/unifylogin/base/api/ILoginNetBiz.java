package com.didi.unifylogin.base.api;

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

import java.util.Map;

/**
 * The login backend's calls, as the login pages make them (LoginNetBiz sends them through LoginNet).
 */
public interface ILoginNetBiz {
    void getNavIdList(NavIdListParam param, RpcService.Callback<NavIdListResponse> callback);

    void forgetPassword(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    void auth(AuthParam param, RpcService.Callback<AuthResponse> callback);

    void signInByCell(AuthParam param, RpcService.Callback<AuthResponse> callback);

    void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback);

    void commonVerify(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);

    void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback);

    void refreshTicket(RefreshTicketParam param, RpcService.Callback<RefreshTicketResponse> callback);

    void activeBizAccount(ActiveBizAccountParam param, RpcService.Callback<ActiveBizAccountResponse> callback);

    void requestWithMap(Map<String, Object> param, RpcService.Callback<BaseResponse> callback);

    void checkPassword(SimpleParam param, RpcService.Callback<CheckPwdResponse> callback);

    void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback);

    void authorize(AuthParam param, RpcService.Callback<BaseResponse> callback);

    void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback);

    void resetEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback);

    void loginAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback);

    void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback);

    void deleteAccount(DeleteAccountParam param, RpcService.Callback<DeleteAccountResponse> callback);

    void getAuthList(AuthParam param, RpcService.Callback<AuthListResponse> callback);

    void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    void simpleCall(SimpleParam param, RpcService.Callback<BaseResponse> callback);

    void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback);

    void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback);

    void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback);

    void wander(WanderParam param, RpcService.Callback<BaseResponse> callback);

    void sendCode(CodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    void passwordAuth(AuthParam param, RpcService.Callback<AuthResponse> callback);

    void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback);

    void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback);

    void signInByCode(SignInByCodeParam param, RpcService.Callback<SignInByCodeResponse> callback);

    void verifyCaptcha(VerifyCaptchaParam param, RpcService.Callback<BaseResponse> callback);

    void submitStringMap(Map<String, String> param, RpcService.Callback<BaseResponse> callback);

    void setCellphone(SetCellParam param, RpcService.Callback<SetCellResponse> callback);

    void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback);

    void getVerifyTypes(GetVerifyTypesParam param, RpcService.Callback<GetVerifyTypesResponse> callback);

    void getRut(RutParam param, RpcService.Callback<RutResponse> callback);

    void getCaptcha(GetCaptchaParam param, RpcService.Callback<GetCaptchaResponse> callback);

    void signInByPassword(SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    void getCountryList(CountryRequseParam param, RpcService.Callback<CountryListResponse> callback);

    void getIdentity(GetIdentityParam param, RpcService.Callback<BaseResponse> callback);

    /** The steps to go through after a sign-in (the presenters' name for loginAction). */
    default void sendAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        loginAction(param, callback);
    }
}
