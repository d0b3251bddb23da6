package com.didichuxing.bigdata.dp.locsdk.biz;

/** The driver's business state that the location SDK hands on (order stages and listening on/off). */
public enum BizState {
    USER_DRIVER_START_OFF,
    USER_DRIVER_END_OFF,
    ORDER_PICKUP,
    ORDER_WAIT,
    ORDER_ONTRIP,
    ORDER_COMPLETE,
    ORDER_CANCEL
}
