/*
 * Fetches two kinds of login data from the server and caches them in the LoginStore singleton: the
 * status of all businesses, sent with the current ticket, and the app data from the nav id list,
 * sent without one. Both calls are asynchronous, so results reach the store only when a response
 * arrives. A failed or null response leaves the earlier cached values in place.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class BizLoginStatusManager {

    public static void requestAllBizStatus(Context context) {
        GetAllBizStatusParam param = new GetAllBizStatusParam(context, LoginScene.SCENE_UNDEFINED.getSceneId());
        param.setTicket(LoginStore.getInstance().getTicket());
        LoginModel.getModel(context).getAllBizStatus(param, new RpcService.Callback<AllBizStatusResponse>() {
            @Override
            public void onSuccess(AllBizStatusResponse allBizStatusResponse) {
                if (allBizStatusResponse != null) {
                    // Only the response's data payload is stored, replacing whatever status was
                    // cached before.
                    LoginStore.getInstance().setBizStatus(allBizStatusResponse.getData());
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    public static void requestNavIdList(Context context) {
        // Unlike the status request, no ticket is attached, so nothing here depends on a login.
        NavIdListParam param = new NavIdListParam(context, LoginScene.SCENE_UNDEFINED.getSceneId());
        LoginModel.getModel(context).getNavIdList(param, new RpcService.Callback<NavIdListResponse>() {
            @Override
            public void onSuccess(NavIdListResponse navIdListResponse) {
                if (navIdListResponse != null) {
                    LoginStore.getInstance().setAppData(navIdListResponse.mAppData);
                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }
}
