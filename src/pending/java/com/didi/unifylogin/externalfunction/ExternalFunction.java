/*
 * Implements the external account operations on top of LoginModel's network calls and the
 * LoginStore singleton, which supplies the ticket and stored password. Each method builds a
 * request from the stored ticket, sends it asynchronously and turns the response into listener
 * calls. An errno of 0 means success, any other errno or a null response becomes an error, and
 * transport failures are passed on. Ticket refresh and business status go to RefreshTicketManager
 * and BizLoginStatusManager, and run only while a session exists.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExternalFunction implements IExternalFunction {

    @Override
    public void validateTicket(final Context context, final LoginListeners.ValidateTicketListener listener) {
        // An empty ticket means no session, so no request is sent and the listener gets an error
        // at once.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            listener.onError("user is not logged");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The ticket is the only parameter, and the server's verdict arrives as errno in the
        // response.
        params.put("ticket", LoginStore.getInstance().getTicket());
        LoginModel.getModel(context).checkTicket(params, new RpcService.Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (listener == null) {
                    return;
                }

                if (baseResponse == null) {
                    listener.onError("response is null");
                } else {
                    // A non-zero errno forwards the server's error text as the message.
                    if (baseResponse.errno != 0) {
                        listener.onError(baseResponse.error);
                    } else {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures are reported as the exception's toString text rather than as
                // the exception itself.
                listener.onError(e.toString());
            }
        });
    }

    @Override
    public void checkWander(final Context context, final LoginListeners.WanderListener listener) {
        // This is the same session check as validateTicket, but errors here are wrapped in
        // Exception objects.
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            listener.onError(new Exception("user is not logged"));
            return;
        }

        LoginModel.getModel(context).wander(new WanderParam(context)
                .setTicket(LoginStore.getInstance().getTicket()), new RpcService.Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (listener == null) {
                    return;
                }

                if (baseResponse == null) {
                    listener.onError(new Exception("response is null"));
                } else {
                    if (baseResponse.errno != 0) {
                        listener.onError(new Exception(baseResponse.error));
                    } else {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The IOException is handed over unchanged, so callers can tell network failures
                // from server errors by type.
                listener.onError(e);
            }
        });
    }

    @Override
    public void refreshTicket(Context context) {
        // Without a session nothing is refreshed and no manager is created, and each call uses a
        // new RefreshTicketManager.
        if (OneLoginFacade.getStoreApi().isLogged()) {
            RefreshTicketManager manager = new RefreshTicketManager();
            manager.refresh(context);
        }
    }

    @Override
    public void verifyPassword(Context context, String inputPassword, final LoginListeners.PasswordVerifyListener listener) {
        // The typed password is always sent RSA-encrypted together with the ticket, whichever
        // branch below runs.
        VerifyPasswordParam param = new VerifyPasswordParam(context, LoginScene.SCENE_UNDEFINED.getSceneId())
                .setEncryptedPassword(RsaEncryptUtil.encrypt(context, inputPassword))
                .setTicket(LoginStore.getInstance().getTicket());
        // The stored value is sent RSA-encrypted only when the config asks for it
        if (LoginPreferredConfig.isEncryptEnabled()) {
            param.setEncryptedStoredPassword(RsaEncryptUtil.encrypt(context,
                    LoginStore.getInstance().getPassword()));
        } else {
            param.setStoredPassword(LoginStore.getInstance().getPassword());
        }

        LoginModel.getModel(context).verifyPassword(param, new RpcService.Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A null response and a transport failure both map to code -1 with the localized
                // network error text, so callers cannot tell them apart by code.
                if (baseResponse == null) {
                    if (listener != null) {
                        listener.onError(-1, context.getString(R.string.login_unify_net_error));
                    }
                    return;
                }
                int errno = baseResponse.errno;
                if (errno != 0) {
                    if (listener != null) {
                        // Server errors keep their own errno and message.
                        listener.onError(errno, baseResponse.error);
                    }
                } else {
                    if (listener != null) {
                        listener.onSucess();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    listener.onError(-1, context.getString(R.string.login_unify_net_error));
                }
            }
        });
    }

    @Override
    public void requestBizStatus(Context context) {
        LoginLog.log("requestBizStatus");
        if (OneLoginFacade.getStoreApi().isLogged()) {
            LoginLog.log("requestBizStatus all status");
            // Business status needs the ticket, so it is requested only while logged in.
            BizLoginStatusManager.requestAllBizStatus(context);
        }
        // The nav id list is requested on every call, whether or not anyone is logged in.
        BizLoginStatusManager.requestNavIdList(context);
    }

    @Override
    public void requestPassport(Context context, Map<String, Object> params,
                                final LoginListeners.PassportServerCallback passportCallback) {
        // A null context returns without calling the callback at all.
        if (context == null) {
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        BaseParam baseParam = new BaseParam(context, LoginScene.SCENE_UNDEFINED.getSceneId());
        // The caller's map is changed in place, and base parameters overwrite any caller entries
        // with the same key.
        params.putAll(baseParam.getParams());
        // Because it is put last, the stored ticket replaces any ticket entry the caller supplied.
        params.put("ticket", LoginStore.getInstance().getTicket());
        LoginModel.getModel(context).postPassport(params, new RpcService.Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse == null) {
                    if (passportCallback != null) {
                        // The callback only ever receives the errno, or -1 for a null response,
                        // and never any response data.
                        passportCallback.onResult(-1, null);
                    }
                } else {
                    if (passportCallback != null) {
                        passportCallback.onResult(baseResponse.errno, null);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (passportCallback != null) {
                    // Network failures go to onError instead of onResult.
                    passportCallback.onError(e);
                }
            }
        });
    }

    @Override
    public void fetchOtt(Context context, final LoginListeners.OttListener<String> listener) {
        // With no listener there is nobody to deliver the result to, so no request is made.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(LoginStore.getInstance().getTicket())) {
            listener.onError(new Exception("user is not logged"));
            return;
        }
        RutParam param = new RutParam(context, LoginScene.SCENE_UNDEFINED.getSceneId())
                .setRutType("1")
                .setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getModel(context).getRut(param, new RpcService.Callback<RutResponse>() {

            @Override
            public void onSuccess(RutResponse rutResponse) {
                if (rutResponse == null) {
                    listener.onError(new Exception("response is null"));
                } else {
                    if (rutResponse.errno == 0) {
                        // On success the listener receives the response's ticket field as the
                        // result.
                        listener.onSuccess(rutResponse.ticket);
                    } else {
                        listener.onError(new Exception(rutResponse.error));
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // As in checkWander, the IOException is passed through unchanged.
                listener.onError(e);
            }
        });
    }
}
