/*
 * A read-only view of one broad order: its identifiers, business and city, level and rank, start,
 * end and other points, passenger details and a set of yes/no flags. The facade below hands these
 * out through getCurrentOrder and takes them in getOrderToken and requestStrive.
 */
package com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

public interface BroadOrderInfo {

    /**
     * This is the same number that BroadOrderStatusImpl.reset writes into its mode.
     */
    int MODE_TWO = 2;

    int getMode();

    int getBusinessId();

    int getLevel();

    int getRank();

    boolean isSelected();

    String getOrderId();

    String getOrderNo();

    boolean isRoundTrip();

    String getCityCode();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    boolean isPriority();

    boolean isFlexible();

    boolean isUrgent();

    boolean isCancelable();

    boolean isAutoAccept();

    boolean isExpressMode();

    boolean isSharing();

    String getPhone();

    int getPassengerCount();

    List<MapServiceProvider.Poi> getPois();

}
