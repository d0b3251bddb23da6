/*
 * Drives verification: it loads the payment channel list, starts Alipay or WeChat authorization,
 * then asks the server whether an identity exists for a channel, and reports results through the
 * View and the caller's VerifyCallback. The parameters and callback stored by setParams are shared
 * state that most requests read, so setParams must run first. The WeChat path runs from
 * startWxAuth through the registered response handler to fetchUnionId and then verifyIdentity. The
 * Alipay path opens a bind URL fetched from the server. Each API request shows loading before it
 * starts and hides it in both its success and failure callbacks.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.SignWithUIFragment;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.IVerifyApi;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.channel.alipay.AliPayImpl;
import com.kf.universal.pay.sdk.channel.alipay.IAliPayApi;
import com.kf.universal.pay.sdk.channel.wx.IWXPayApi;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import wxauth.WXAuthCallback;
import wxauth.WXAuthHolder;

public class VerifyPresenter implements VerifyContract.Presenter {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public IVerifyApi api;
    public VerifyContract.View view;
    /**
     * Holds the caller's VerifyParam. The token, productLine, projectName, isSupportCash and
     * estimatePrice fields are read from it.
     */
    public VerifyParam paramsName;
    public VerifyCallback callback;
    /**
     * Cleared by startWxAuth and not set back to true anywhere in this class, so canAuth reports
     * false once a WeChat attempt has begun.
     */
    public boolean authEnabled = true;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        // The API client is built from the view's context at construction, so the view must
        // already return a context here.
        this.api = DidiAuthFactory.create(view.getContext());
    }

    @Override
    public void setParams(VerifyParam params, VerifyCallback callback) {
        this.paramsName = params;
        this.callback = callback;
    }

    @Override
    public void startSign(SignInfo info, int cashChannelId) {
        SignParam signParam = new SignParam();
        signParam.channelId = info.channelId;
        signParam.bindType = 24;
        KFSignParms signParms = new KFSignParms();
        signParms.token = paramsName.token;

        SignWithUIFragment.Companion.startSign(signParms, view.getFragmentActivity(), signParam, true,
                (success, channelId) -> {
                    // Only a successful sign hides loading and closes the view. A failed sign
                    // leaves the screen as it is.
                    if (success) {
                        view.hideLoading();
                        view.close();
                    }
                });
    }

    @Override
    public void startAuth(int channelId) {
        // 128: Alipay, 127: WeChat
        switch (channelId) {
            case 128:
                startAlipayAuth();
                break;
            case 127:
                startWxAuth(WX_APP_ID);
                break;
            // Any other channel id does nothing, so no loading or error is shown for it.
            default:
                break;
        }
    }

    /**
     * Asks the server for a bind URL for channel 128 and opens it in the payment app. A null body
     * shows the network-failure text with code -1. A non-zero errNo is passed through with the
     * failed text. A missing app gives code 2.
     */
    public final void startAlipayAuth() {
        view.showLoading(view.getContext().getString(R.string.auth_verify_jumping));
        api.getBindUrl(128, paramsName.token, new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(@Nullable BindUrlBean bindUrlBean) {
                view.hideLoading();
                if (bindUrlBean == null) {
                    view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                    return;
                }
                if (bindUrlBean.errNo != 0) {
                    view.showVerifyError(bindUrlBean.errNo, view.getContext().getString(R.string.auth_verify_failed));
                    return;
                }
                // This local api shadows the presenter's verify client, so from here on it refers
                // to the payment channel and not the server API.
                IAliPayApi api = new AliPayImpl(view.getContext());
                if (!api.isInstalled()) {
                    view.showVerifyError(2, view.getContext().getString(R.string.auth_alipay_not_installed));
                    return;
                }
                api.verify(view.getContext(), bindUrlBean.bindUrl);
            }

            @Override
            public void onFailure(@Nullable IOException e) {
                // A transport failure gets the same -1 network-failure error as a null body.
                view.hideLoading();
                view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
            }
        });
    }


    public final void startWxAuth(String appId) {
        // Cleared before anything else, so canAuth returns false even when the app is not
        // installed and the method returns early.
        authEnabled = false;
        IWXPayApi api = new WXPayImpl(view.getContext());
        // The app id is registered before both the install check and the authorization request.
        api.registerApp(appId);
        if (!api.isInstalled()) {
            view.showVerifyError(2, view.getContext().getString(R.string.auth_wechat_not_installed));
            return;
        }


        // The handler is set in WXAuthHolder before api.verify() sends the request, so it is in
        // place when the response arrives.
        WXAuthHolder.setCallback(new WXAuthCallback() {
            @Override
            public void onReq(BaseReq req, Activity context) {

            }

            @Override
            public void onResp(BaseResp resp, Activity context) {
                // Only an authorization response is decoded. Success passes its code to
                // fetchUnionId, a user cancel is ignored with no message, and any other error code
                // shows the failed text with code 0. Any other response type shows its own errStr
                // with code 0.
                if (resp instanceof SendAuth.Resp) {
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            String code = ((SendAuth.Resp) resp).code;
                            fetchUnionId(code);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            break;
                        default:
                            // The message string comes from the Activity handed to the callback,
                            // not from the view's context.
                            view.showVerifyError(0, context.getString(R.string.auth_verify_failed));
                            break;
                    }
                } else {
                    view.showVerifyError(0, resp.errStr);
                }

            }
        });
        api.verify();

    }

    @Override
    public void fetchUnionId(String code) {
        view.showLoading("");
        api.getUnionId(WX_APP_ID, code, new RpcService.Callback<UnionIdBean>() {
            @Override
            public void onSuccess(UnionIdBean bean) {
                view.hideLoading();
                // The null check runs before errNo, so a reply that has an error but no data shows
                // the network-failure text with -1 rather than its own errNo.
                if (bean == null || bean.data == null) {
                    view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                    return;
                }
                if (bean.errNo != 0) {
                    view.showVerifyError(bean.errNo, view.getContext().getString(R.string.auth_verify_failed));
                    return;
                }
                // Forwards the openid field as the identity argument with channel 127 and type 1,
                // chaining straight into verifyIdentity.
                String unionId = bean.data.openid;
                verifyIdentity(127, 1, unionId);

            }

            @Override
            public void onFailure(@Nullable IOException e) {
                view.hideLoading();
                view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
            }
        });
    }

    @Override
    public void verifyIdentity(int cashChannelId, int cashThirdType, String unionId) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        api.verifyIdentity(cashChannelId, paramsName.token, paramsName.productLine, cashThirdType, unionId,
                new RpcService.Callback<IdentityBean>() {
                    @Override
                    public void onSuccess(@Nullable IdentityBean bean) {
                        view.hideLoading();
                        if (bean == null) {
                            view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                            return;
                        }
                        if (bean.errNo != 0) {
                            view.showVerifyError(bean.errNo, view.getContext().getString(R.string.auth_verify_failed));
                            return;
                        }
                        // Example: a value of 1 calls onVerifyResult(channel, unionId) and closes
                        // the view. Any other value, say 0, shows the failure and calls startSign
                        // with -3, while a transport failure calls it with -4.
                        if (bean.idnetityExist == 1) {
                            // The callback is optional, so every use is guarded against null.
                            if (callback != null) {
                                callback.onVerifyResult(cashChannelId, unionId);
                            }
                            view.close();
                        } else {
                            view.showVerifyError(0, view.getContext().getString(R.string.auth_verify_failed));
                            if (callback != null) {
                                callback.startSign(cashChannelId, -3);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@Nullable IOException e) {
                        view.hideLoading();
                        view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                        if (callback != null) {
                            callback.startSign(cashChannelId, -4);
                        }
                    }
                });
    }

    @Override
    public void checkIdentity(int cashChannelId) {
        view.showLoading(view.getContext().getString(R.string.auth_verify_querying));
        api.checkIdentity(cashChannelId, paramsName.productLine, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(@Nullable IdentityBean bean) {
                view.hideLoading();
                if (bean == null) {
                    view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                    return;
                }
                if (bean.errNo != 0) {
                    view.showVerifyError(bean.errNo, view.getContext().getString(R.string.auth_verify_failed));
                    return;
                }
                if (bean.idnetityExist == 1) {
                    if (callback != null) {
                        callback.onVerifyResult(cashChannelId, "");
                    }
                    view.close();
                } else {
                    view.showVerifyError(0, view.getContext().getString(R.string.auth_verify_failed));
                    if (callback != null) {
                        callback.startSign(cashChannelId, -3);
                    }
                }

            }

            @Override
            public void onFailure(@Nullable IOException e) {
                view.hideLoading();
                view.showVerifyError(-1, view.getContext().getString(R.string.auth_net_work_fail));
                if (callback != null) {
                    callback.startSign(cashChannelId, -4);
                }
            }
        });
    }

    @Override
    public void loadVerifyInfo(int channelId, boolean isCash) {
        view.showLoading(view.getContext().getString(R.string.auth_loading));
        api.getChannelList(paramsName.projectName, paramsName.token, paramsName.productLine, paramsName.isSupportCash
                , paramsName.estimatePrice, new RpcService.Callback<VerifyBean>() {
                    @Override
                    public void onSuccess(@Nullable VerifyBean bean) {
                        view.hideLoading();
                        if (bean == null) { // 网络请求错误
                            view.showLoadError(-1, null);
                            return;
                        }
                        // errNo 101 is treated like a network failure, with -1 and no message. An
                        // errNo of 0 with a null or empty payMethods list falls to the last
                        // branch, so the view gets showLoadError(0, errMsg).
                        if (bean.errNo == 101) {
                            view.showLoadError(-1, null);
                        } else if (bean.errNo == 0 && !(bean.payMethods == null || bean.payMethods.size() == 0)) { // 请求成功,code == 0 &&　payMethods.size != 0
                            view.showContent();
                            view.setPayMethods(bean);
                        } else {
                            // 其他错误码
                            view.showLoadError(bean.errNo, bean.errMsg);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable IOException e) {
                        view.hideLoading();
                        view.showLoadError(-1, null);
                    }
                });
    }

    @Override
    public boolean canAuth() {
        return authEnabled;
    }
}
