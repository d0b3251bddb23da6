/*
 * Wraps a MapRouterView so the map-router SDK can act as this component's IBaseView. The
 * constructor builds the router view, takes its presenter and loads it with the account's user
 * info, a fixed business type and the app version. Each lifecycle callback is forwarded to the
 * router view when it is non-null. getView hands the router view out as the Android View to
 * display.
 */
package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.view.base.IBaseView;
import com.didichuxing.map.maprouter.sdk.base.MapRouter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.HHDriverApplication;

import model.UserInfo;

public class FlowMapView implements IBaseView, MapRouter.View {

    public Context context;
    public MapRouter.View mapRouterView;
    public MapRouter.Presenter presenter;

    /**
     * The order matters: the presenter comes from the router view, and initParams needs the
     * presenter.
     */
    public FlowMapView(Context context) {
        this.context = context;
        mapRouterView = new MapRouterView(this.context);
        presenter = mapRouterView.getPresenter();
        initParams();
    }

    @Override
    public MapRouter.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Reads ticket, phone and id from AccountManager at construction time, so later account
     * changes are not seen.
     */
    private void initParams() {
        // 设置用户信息
        UserInfo userInfo = new UserInfo();
        userInfo.ticket = AccountManager.getInstance().getTicket(); // 用户登录后的ticket
        userInfo.phone = AccountManager.getInstance().getPhone(); // 用户手机号
        userInfo.id = AccountManager.getInstance().getId(); // 用户ID
        userInfo.extra = null; // 一些额外的信息

        // 设置业务信息
        presenter.setBizType(258);// 设置业务类型，业务需要将自己的bizType告诉给MapRouter
        presenter.setAppVersion(HHDriverApplication.getApplicationContext().getVersionName()); // 设置APP版本号
        presenter.setUserInfo(userInfo);
    }

    @Override
    public View getView() {
        // The cast holds because the constructor assigns a MapRouterView; replacing the public
        // field with another MapRouter.View implementation would break it.
        return (View) mapRouterView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The field is public and non-final, so each forwarder guards against it being cleared.
        if (mapRouterView != null){
            mapRouterView.onCreate(bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (mapRouterView != null){
            mapRouterView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (mapRouterView != null){
            mapRouterView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mapRouterView != null){
            mapRouterView.onResume();
        }
    }

    @Override
    public void onStart() {
        if (mapRouterView != null){
            mapRouterView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapRouterView != null){
            mapRouterView.onStop();
        }
    }
}
