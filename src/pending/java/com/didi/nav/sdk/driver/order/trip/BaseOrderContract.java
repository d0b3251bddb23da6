/*
 * Groups the contracts used by trip-order navigation: a listener for traffic-bar and light-count
 * changes, the navigation view contract, a route-planning requester and the choice between light
 * and full guidance views. The types only declare methods and enum values, so all behaviour lives
 * in implementers. NaviContract combines the base MVP view with a lifecycle listener, and its
 * setNaviView takes a NaviView value to select the guidance mode.
 */
package com.didi.nav.sdk.driver.order.trip;

import traffic.TrafficForPushListener;

import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.SdkContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteCallbacks;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import lifecycle.LifecycleCallbacks;
import mvp.BaseView;
import navcore.BasePresenter;

public class BaseOrderContract  {

    /**
     * Callbacks for traffic state, light count and remaining-value changes, plus registration of a
     * push listener for traffic updates.
     */
    public interface TrafficBarListener {

        void onTrafficStateChanged(int state);

        void onTrafficDismissed();

        boolean isTrafficEnabled();

        void onLightCountChanged(int count);

        void onRemainingUpdated(int remaining);

        void setTrafficForPushListener(TrafficForPushListener listener);

        void onTrafficRefresh();

    }

    /**
     * Implementers serve both as a BaseView and as a LifecycleCallbacks.Listener, so they must
     * provide both sets of methods besides the ones declared here.
     */
    public interface NaviContract<V> extends BaseView<V>, LifecycleCallbacks.Listener {
        ViewGroup getContainer();

        public ViewGroup getNaviPanel();


        public void setStatusText(String text);

        public void setHintText(String text);

        public void setNaviPanelVisible(boolean visible);

        /**
         * 当前导航路线是否可见
         */
        public boolean isNaviShown();

        public int getStatusCode();

        /**
         * Takes whether to render and the foreground height together, so both are applied in one
         * call.
         */
        public void setMainViewState(boolean isRender,int foregroundHeight);

        public int getHeight();


        public void refreshNaviPanel();

        @Override
        public SdkContract.Main getMainView();

        /**
         * 绑定当前的trip状态
         */
        public void bindContract(BasePresenter.Contract contract);

        public DiDiNavigationContract.NavigationView getContract();

        /**
         * 获取当前的诱导界面
         */
        public DiDiNavigationContract.NavigationView getNavigationView();

        /**
         * 获取当前的trip状态
         */
        public int getTripStatus();

        /**
         * 重置
         */
        public void reset();

        public void onStart();

        public void stop();

        /**
         * 获取上拉view回调
         */
        public NavTouchToCloseView.Callback getTouchCloseView();

        /**
         * 设置诱导模式
         */
        public void setNaviView(NaviView naviView);

        public void setMapVisible(boolean isEnable);
    }

    /**
     * 路径规划请求接口
     */
    public interface RouteRequester {

        /**
         * 执行规划
         * @param start              起点
         * @param end                终点
         * @param navigationWayPoint 途经点
         * @param listener           规划回调
         */
        void requestRoute(NaviPoi start, NaviPoi end,
                          List<DriverRouteParamReq.RouteParam> navigationWayPoint, RouteCallbacks.Listener listener);

    }


    /**
     * 诱导view，用于展示导航相关信息。
     */
    public enum NaviView {
        /**
         * The two guidance modes that setNaviView accepts.
         */
        LIGHT,
        FULL
    }
}
