/*
 * Groups the interfaces a trip screen depends on: a route requester, a trip panel driven by
 * height, margin and route, and a panel host. The host also hands out the map context and
 * passenger data.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.hundredtwentytwovlosrb.NavigationView;
import com.didi.nav.sdk.common.navigation.RouteSearch;
import com.didi.nav.sdk.common.utils.PanelUtils;
import com.didi.nav.sdk.driver.DriverHost;
import com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller;
import com.didi.nav.sdk.map.MapContext;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavRoute;

import java.util.List;

public class TripContracts {

    // 路线请求
    public interface RouteRequester {
        void requestRoute(NaviPoi from,
                          NaviPoi to,
                          List<DriverRouteParamReq.RoutePoint> wayPoints,
                          RouteSearch.SearchCallback cb);
    }

    /**
     * The panel showing the current route: setRoute passes in the NavRoute, and the size and
     * margin setters change how much of it shows.
     */
    public interface TripPanel {
        void setPeekHeight(int height);

        void setMarginBottom(int bottom);

        boolean isExpanded();

        void collapse();

        void setRoute(NavRoute navRoute);

        void setHeight(int height);

        void reset();
    }

    /**
     * Because the host is also a PassengerInfoProvider, the same object can be given to
     * PassengerLocationPoller.setProvider and to PsgLocControl.isPsgLocEnabled as the passenger
     * source.
     */
    public interface PanelHost <T> extends DriverHost<T>, PassengerLocationPoller.PassengerInfoProvider {
        /**
         * Primary and secondary navigation panels are separate objects, so code that changes one
         * must fetch that one explicitly.
         */
        NavigationView.NavigationPanel getPrimaryPanel();

        NavigationView.NavigationPanel getSecondaryPanel();

        ViewGroup getContainer();

        void clearContainer();

        void setContainerVisible(boolean show);

        int getState();

        void setPanelListener(PanelUtils.PanelListener listener);

        void setTitle(String title);

        void setSubtitle(String subtitle);

        void setVisible(boolean visible);

        void setVisible(boolean visible, int duration);

        void dismiss();

        void expand();

        void release();

        /**
         * Redeclares the getMapContext inherited through DriverHost, so a PanelHost of any T
         * returns a MapContext.
         */
        @Override
        MapContext getMapContext();

        ViewGroup getRootView();

        int getHeight();

        int getPanelHeight();
    }

}
