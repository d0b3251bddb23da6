/*
 * Logs the user out when a session exists. It sends a sign-off request for the current ticket,
 * then at once clears the local login store, notifies every registered logout listener and logs
 * the event. Nothing waits on the server, so listeners run before the sign-off request finishes.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoginOutManager {
    public static final String TAG = "LoginOutManager-";

    public void loginOut(Context context) {
        // Without a session there is nothing to sign off, and listeners are not notified.
        if (!OneLoginFacade.getStoreApi().isLogged()) {
            return;
        }

        // The ticket is read here, before clear() below wipes the store.
        SignOffParam param = new SignOffParam(context, LoginScene.SCENE_LOGINOUT.getSceneId()).setTicket(LoginStore.getInstance().getTicket())
                .setContext(context);
        // Sign-off is fire-and-forget; local state is cleared regardless of the result
        LoginModel.getModel(context).signOff(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
        LoginStore.getInstance().clear();
        // Listeners are called on a copy, so a listener that adds or removes listeners inside
        // onSuccess does not disturb this loop.
        List<LoginListeners.LoginOutListener> listenerList = new ArrayList<>(ListenerManager.getLoginOutListeners());
        for (LoginListeners.LoginOutListener listener : listenerList) {
            listener.onSuccess();
        }
        LoginLog.logWithTag(TAG, "loginOut");
    }
}
