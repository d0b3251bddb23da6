package com.didi.sdk.keyreport.reportparameter.input;

/** The order-related facts of one report; a null value is not sent. */
public interface ReportInfo {
    String getOrderId();

    String getDriverId();

    String getCityId();

    String getLat();

    String getLng();

    String getPhone();

    String getBizType();

    String getToken();

    String getUserId();

    String getOrderStatus();

    String getCarLevel();

    String getProductId();

    String getAddress();
}
