package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.api.LoginBaseFacade;
import com.didi.unifylogin.base.api.LoginBaseParam;
import com.didi.unifylogin.store.LoginStore;

import provider.ApiImpl;

/**
 * Starts the login SDK (OneLoginFacade.init): the store moves into the app's preferences and the
 * host's log, environment and request-parameter listeners are set.
 */
@ApiImpl(ILoginFacade.class)
public class LoginFacade implements ILoginFacade {
    @Override
    public void init(@NonNull Context context, @NonNull LoginInitParam param) {
        LoginStore.setContext(context);
        LoginBaseParam baseParam = new LoginBaseParam();
        baseParam.netParamListener = param.netParamListener;
        baseParam.logListener = param.logListener;
        baseParam.netModeListener = param.netModeListener;
        baseParam.debug = param.debug;
        LoginBaseFacade.getInstance().init(baseParam);
        LoginPreferredConfig.setDebugEnabled(param.debug);
    }
}
