package com.didi.sdk.business.api.broadorder.model;

import com.didi.sdk.business.api.MapServiceProvider;

/**
 * What other parts read of a broadcast order (the order pushed or pulled for the driver to grab);
 * it is also what the broad-order requests and filters read ({@code BroadOrderI}).
 */
public interface BroadOrderInfo extends com.didi.sdk.business.core.broadorder.api.model.BroadOrderI {

    String getOid();

    String getPushToken();

    int getType();

    boolean isNormal();

    boolean isSpecial();

    boolean isSerial();

    int getProductCategory();

    int getPullType();

    boolean isPullTypeFour();

    int getZhipaiType();

    boolean isZhipai();

    boolean isNotZhipai();

    int getHistoryNum();

    boolean isForcePlay();

    String getKey();

    boolean isDestinationHide();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();
}
