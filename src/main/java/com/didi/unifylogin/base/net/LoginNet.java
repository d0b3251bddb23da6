/*
 * Declares the login backend's RPC endpoints for the RPC framework, which builds the calls from
 * the annotations. Each method names an HTTP path and has its parameter object form-serialized by
 * LoginGsonFormSerializer under one shared body field. The JSON reply is parsed by
 * GsonDeserializer into the callback's response type. The methods return void, so results arrive
 * only through the callback. Many callbacks are pinned to the main thread with TargetThread, the
 * country list to a worker thread, and methods without that annotation take whatever thread the
 * framework defaults to.
 */
package com.didi.unifylogin.base.net;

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
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import sz.HttpMethod;

/**
 * 统一登陆RPC服务类
 */
public interface LoginNet extends RpcService {

    /**
     * Every method's BodyParameter uses this name, so the whole serialized parameter travels as
     * one form field called "q". Changing it renames that field for every endpoint at once.
     */
    String BODY_PARAM_NAME = "q";

    /**
     * 根据userid/密码登陆
     */
    @HttpMethod
    @Path("/passport/login/v5/signInByPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signInByPassword(@BodyParameter(BODY_PARAM_NAME) SignInByPasswordParam param, @TargetThread(value= ThreadType.MAIN) final Callback<BaseLoginSuccessResponse> callback);

    /**
     * 根据userid/免密码登陆
     */
    @HttpMethod
    @Path("/passport/login/v5/signInByCode")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signInByCode(@BodyParameter(BODY_PARAM_NAME) SignInByCodeParam param, @TargetThread(value= ThreadType.MAIN) final Callback<SignInByCodeResponse> callback);

    /**
     * 获取验证码
     */
    @HttpMethod
    @Path("/passport/login/v5/codeMT")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void codeMt(@BodyParameter(BODY_PARAM_NAME) CodeMtParam param, @TargetThread(value= ThreadType.MAIN) final Callback<CodeMtResponse> callback);

    /**
     * 登陆后位置上传接口
     */
    @HttpMethod
    @Path("/passport/login/v5/uploadLocation")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
     void uploadLocation(@BodyParameter(BODY_PARAM_NAME) Map<String, Object> params, final Callback<BaseResponse> callback);

    /**
     * 获取图片验证码
     */
    @HttpMethod
    @Path("/passport/login/v5/getCaptcha")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getCaptcha(@BodyParameter(BODY_PARAM_NAME) GetCaptchaParam param, @TargetThread(value= ThreadType.MAIN) final Callback<GetCaptchaResponse> callback);


    /**
     * 提交图片验证码
     */
    @HttpMethod
    @Path("/passport/login/v5/verifyCaptcha")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void verifyCaptcha(@BodyParameter(BODY_PARAM_NAME) VerifyCaptchaParam param, @TargetThread(value= ThreadType.MAIN) final Callback<BaseResponse> callback);


    /**
     * 获取全部国家信息
     */
    @HttpMethod
    @Path("/passport/login/v5/getCountryList")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getCountryList(@BodyParameter(BODY_PARAM_NAME) CountryRequseParam param, @TargetThread(value= ThreadType.WORKER) final Callback<CountryListResponse> callback);

    /**
     * 身份证号校验
     */
    @HttpMethod
    @Path("/passport/login/v5/getIdentity")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getIdentity(@BodyParameter(BODY_PARAM_NAME) GetIdentityParam param, @TargetThread(value= ThreadType.MAIN) final Callback<BaseResponse> callback);

    /**
     * RUT校验
     */
    @HttpMethod
    @Path("/passport/login/v5/rut")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void rut(@BodyParameter(BODY_PARAM_NAME) RutParam param, @TargetThread(value= ThreadType.MAIN) final Callback<RutResponse> callback);

    /**
     * 设置密码
     */
    @HttpMethod
    @Path("/passport/login/v5/setPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void setPassword(@BodyParameter(BODY_PARAM_NAME) SetPasswordParam param, @TargetThread(value= ThreadType.MAIN) final Callback<BaseResponse> callback);

    /**
     * 设置邮箱
     */
    @HttpMethod
    @Path("/passport/login/v5/setEmail")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void setEmail(@BodyParameter(BODY_PARAM_NAME) SetEmailParam param, @TargetThread(value= ThreadType.MAIN) final Callback<SetEmailResponse> callback);

    /**
     * 获取邮箱信息
     */
    @HttpMethod
    @Path("/passport/login/v5/getEmailInfo")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getEmailInfo(@BodyParameter(BODY_PARAM_NAME) SimpleParam param, final Callback<GetEmailInfoResponse> callback);

    /**
     * 忘记密码/注册 过渡页接口
     */
    @HttpMethod
    @Path("/passport/login/v5/gatekeeper")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void gatekeeper(@BodyParameter(BODY_PARAM_NAME) GateKeeperParam param, @TargetThread(value= ThreadType.MAIN) final Callback<GateKeeperResponse> callback);

    /**
     * 找回密码
     */
    @HttpMethod
    @Path("/passport/login/v5/forgetPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void forgetPassword(@BodyParameter(BODY_PARAM_NAME) ForgetPasswordParam param, @TargetThread(value = ThreadType.MAIN) final Callback<BaseLoginSuccessResponse> callback);

    /**
     * 重置密码
     */
    @HttpMethod
    @Path("/passport/login/v5/resetPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void resetPassword(@BodyParameter(BODY_PARAM_NAME) ResetPasswordParam param, @TargetThread(value = ThreadType.MAIN) final Callback<BaseResponse> callback);

    /**
     * 校验密码
     */
    @HttpMethod
    @Path("/passport/login/v5/verifyPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void verifyPassword(@BodyParameter(BODY_PARAM_NAME) VerifyPasswordParam param, @TargetThread(value = ThreadType.MAIN) final Callback<BaseResponse> callback);

    /**
     * 执行登录后动作
     */
    @HttpMethod
    @Path("/passport/login/v5/getPostLoginAction")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getPostLoginAction(@BodyParameter(BODY_PARAM_NAME) LoginActionParam param, final Callback<ActionResponse> callback);

    /**
     * 生物认证-人脸识别登录
     */
    @HttpMethod
    @Path("/passport/login/v5/signInByFace")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signInByFace(@BodyParameter(BODY_PARAM_NAME) SignInByFaceParam param, final Callback<SignInByFaceResponse> callback);

    /**
     * 生物认证-人脸识别验证
     */
    @HttpMethod
    @Path("/passport/login/v5/ctrolAuth")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void controlAuth(@BodyParameter(BODY_PARAM_NAME) AuthParam param, final Callback<BaseResponse> callback);

    /**
     * 业务登录状态与业务token查询
     */
    @HttpMethod
    @Path("/passport/login/v5/getUserIdentityStatus")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getUserIdentityStatus(@BodyParameter(BODY_PARAM_NAME) SimpleParam param, final Callback<IdentityStatusResponse> callback);

    /**
     * 业务检查密码是否存在
     * 返回当前用户密码状态
     */
    @HttpMethod
    @Path("/passport/login/v5/checkPassword")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void checkPassword(@BodyParameter(BODY_PARAM_NAME) SimpleParam param, final Callback<CheckPwdResponse> callback);

    /**
     * 验证手机号或者邮箱
     */
    @HttpMethod
    @Path("/passport/login/v5/verifyCode")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void verifyCode(@BodyParameter(BODY_PARAM_NAME) VerifyCodeParam param, @TargetThread(value = ThreadType.MAIN) final Callback<VerifyCodeResponse> callback);

    /**
     * 重置邮箱
     */
    @HttpMethod
    @Path("/passport/login/v5/resetEmail")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void resetEmail(@BodyParameter(BODY_PARAM_NAME) ResetEmailParam param, final Callback<SetEmailResponse> callback);


    /**
     * 校验ticket
     */
    @HttpMethod
    @Path("/passport/login/v5/validateTicket")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void validateTicket(@BodyParameter(BODY_PARAM_NAME) Map<String,String> params, final Callback<BaseResponse> callback);

    /**
     * 绑定手机
     */
    @HttpMethod
    @Path("/passport/login/v5/setCell")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void setCell(@BodyParameter(BODY_PARAM_NAME) SetCellParam param, @TargetThread(value = ThreadType.MAIN) final Callback<SetCellResponse> callback);


    /**
     * 通用校验
     */
    @HttpMethod
    @Path("/passport/login/v5/mfa/commonVerify")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void commonVerify(@BodyParameter(BODY_PARAM_NAME) CommonVerifyParam param, final Callback<BaseResponse> callback);

    /**
     * 获取通用校验方式
     */
    @HttpMethod
    @Path("/passport/login/v5/mfa/getCommonVerifyTypes")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getCommonVerifyTypes(@BodyParameter(BODY_PARAM_NAME) GetVerifyTypesParam param, final Callback<GetVerifyTypesResponse> callback);

    /**
     * 下发token
     */
    @HttpMethod
    @Path("/passport/login/v5/sendToken")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void sendToken(@BodyParameter(BODY_PARAM_NAME) WanderParam param, final Callback<BaseResponse> callback);

    /**
     * 发送登录相关短信-MT
     */
    @HttpMethod
    @Path("/passport/login/v5/mfa/codeMT")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void mfaCodeMt(@BodyParameter(BODY_PARAM_NAME) MfaCodeMtParam param, @TargetThread(value = ThreadType.MAIN) final Callback<CodeMtResponse> callback);

    /**
     * 获取导航列表
     */
    @HttpMethod
    @Path("/passport/login/v5/getNavIDList")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getNavIdList(@BodyParameter(BODY_PARAM_NAME) NavIdListParam param, final Callback<NavIdListResponse> callback);


    /**
     * 获取授权列表
     */
    @HttpMethod
    @Path("/passport/login/v5/getAuthList")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getAuthList(@BodyParameter(BODY_PARAM_NAME) AuthParam param, final Callback<AuthListResponse> callback);

    /**
     * 授权登录
     */
    @HttpMethod
    @Path("/passport/login/v5/signByAuth")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signByAuth(@BodyParameter(BODY_PARAM_NAME) AuthParam param, final Callback<AuthResponse> callback);

    /**
     * 手机号授权登录
     */
    @HttpMethod
    @Path("/passport/login/v5/signInByCell")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signInByCell(@BodyParameter(BODY_PARAM_NAME) AuthParam param, final Callback<AuthResponse> callback);

    /**
     * 密码授权登录 (LoginNetBiz.passwordAuth)
     */
    @HttpMethod
    @Path("/passport/login/v5/passwordAuth")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void passwordAuth(@BodyParameter(BODY_PARAM_NAME) AuthParam param, final Callback<AuthResponse> callback);

    /**
     * 注销账号
     */
    @HttpMethod
    @Path("/passport/login/v5/deleteAccount")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void deleteAccount(@BodyParameter(BODY_PARAM_NAME) DeleteAccountParam param, @TargetThread(value = ThreadType.MAIN) final Callback<DeleteAccountResponse> callback);

    /**
     * 退出登录
     */
    @HttpMethod
    @Path("/passport/login/v5/signOff")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void signOff(@BodyParameter(BODY_PARAM_NAME) SignOffParam param, @TargetThread(value = ThreadType.MAIN) final Callback<BaseResponse> callback);

    /**
     * 激活邮箱
     */
    @HttpMethod
    @Path("/passport/login/v5/activateEmail")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void activateEmail(@BodyParameter(BODY_PARAM_NAME) SimpleParam param, final Callback<BaseResponse> callback);

    /**
     * 激活业务账号
     */
    @HttpMethod
    @Path("/passport/login/v5/activeBizAccount")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void activeBizAccount(@BodyParameter(BODY_PARAM_NAME) ActiveBizAccountParam param, final Callback<ActiveBizAccountResponse> callback);

    /**
     * 刷新Ticket
     */
    @HttpMethod
    @Path("/passport/login/v5/refreshTicket")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void refreshTicket(@BodyParameter(BODY_PARAM_NAME) RefreshTicketParam param, @TargetThread(value = ThreadType.MAIN) final Callback<RefreshTicketResponse> callback);
    /**
     * 获取所有业务状态
     */
    @HttpMethod
    @Path("/passport/login/v5/getAllBizStatus")
    @Deserialization(GsonDeserializer.class)
    @Serialization(LoginGsonFormSerializer.class)
    void getAllBizStatus(@BodyParameter(BODY_PARAM_NAME) GetAllBizStatusParam param, final Callback<AllBizStatusResponse> callback);
}
