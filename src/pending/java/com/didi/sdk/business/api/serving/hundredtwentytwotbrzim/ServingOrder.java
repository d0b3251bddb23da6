/*
 * Contract for an order in service. It joins the IM and base order views and adds status flags,
 * navigation and route state, identifiers and the start, end and waypoint locations.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

import com.didi.sdk.business.api.BaseOrderProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

public interface ServingOrder extends IMServiceProvider.IMOrder, BaseOrderProvider.BaseOrder {

    /**
     * VALUE_1 and VALUE_1_ALT are both 1, so a comparison cannot tell which of the two was meant.
     */
    int VALUE_0 = 0;

    int VALUE_1 = 1;

    int VALUE_1_ALT = 1;

    boolean isOrderFinished();

    boolean isRecording();

    boolean isCallEnabled();

    boolean isUrgent();

    int getRouteState();

    boolean isDriverArrived();

    /**
     * Redeclared from a parent interface with the same signature, so callers through either type
     * reach the same method.
     */
    @Override
    int getOrderStatus();

    /**
     * 是否在导航模式
     */
    boolean isNavigating();

    String getOrderNo();

    int getBusinessType();

    boolean isPriceChanged();

    boolean isChatEnabled();

    boolean isAssistEnabled();

    boolean isInvoiceRequired();

    boolean isTrafficEnabled();

    boolean isRatingNeeded();

    MapServiceProvider.Poi getStartPoi();

    boolean isCarpool();

    boolean isPaid();

    boolean isBooking();

    @Override
    int getProductId();

    boolean isPassengerOnBoard();

    boolean isCanceled();

    boolean isNavigationEnabled();

    String getOrderId();

    MapServiceProvider.Poi getEndPoi();

    boolean isRouteChanged();

    String getTravelId();

    boolean isServing();

    /**
     * Intermediate stops between getStartPoi and getEndPoi.
     */
    List<MapServiceProvider.Poi> getWaypoints();
}
