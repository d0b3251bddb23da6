package com.didi.sdk.business.api.broadorder.model;

import com.didi.sdk.business.api.MapServiceProvider;

/**
 * What other parts read of a broadcast order (the order pushed or pulled for the driver to grab).
 */
public interface BroadOrderInfo {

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
