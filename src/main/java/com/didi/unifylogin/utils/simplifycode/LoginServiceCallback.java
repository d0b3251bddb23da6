/*
 * Adapts an RPC callback for login requests so that a response or a network failure ends up as a
 * hint on the owning fragment. Construction stores the fragment and resolves an application
 * context, which onSuccess and onFailure later use to load the generic network-error string.
 * Subclasses supply handleResponse, which runs only for non-null responses and reports whether it
 * dealt with the result itself.
 */
package com.didi.unifylogin.utils.simplifycode;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {

    public ILoginBaseFragment fragment;
    public Context            appContext;
    /**
     * When true, onSuccess calls initViews on the fragment before looking at the response;
     * onFailure calls it regardless of this flag.
     */
    public boolean showProgress = true;

    public LoginServiceCallback(ILoginBaseFragment fragment, boolean showProgress) {
        init(fragment, showProgress);
    }

    public LoginServiceCallback(@NonNull ILoginBaseFragment fragment) {
        init(fragment, true);
    }

    public void init(ILoginBaseFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.showProgress = showProgress;
        // Falls back to the store's application context when the fragment has no host activity, so
        // appContext is set either way for the later string lookups.
        Context hostContext = fragment.getHostActivity();
        if (hostContext != null) {
            appContext = hostContext.getApplicationContext();
        } else {
            appContext = LoginStore.getAppContext();
        }
    }


    @Override
    public void onSuccess(T response) {
        if (showProgress) {
            fragment.initViews();
        }
        if (response == null) {
            fragment.setHint(appContext.getResources().getString(R.string.login_unify_net_error));
            return;
        }
        // A false return means the subclass left the error to this class: the server's error text
        // is shown if it is non-empty, otherwise the generic network-error string.
        if (!handleResponse(response)) {
            fragment.setHint(
                    !TextUtils.isEmpty(response.error) ?
                            response.error :
                            appContext.getResources().getString(R.string.login_unify_net_error));
        }
    }

    /**
     * 进行supe后的数据处理
     *
     * @param response
     * @return 返回是否处理返回数据中错误信息的error 的hint
     */
    public abstract boolean handleResponse(T response);

    @Override
    public void onFailure(IOException e) {
        fragment.initViews();
        e.toString();
        fragment.setHint(appContext.getResources().getString(R.string.login_unify_net_error));
    }
}
