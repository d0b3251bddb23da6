package com.didi.sdk.business.core.broadorder.model;

public enum StriveOrderResultCode { //Result of striving for orders
    SUCCESS,
    /**
     * Only WAIT leads to further polling, using the wait and retry values set in
     * parseFromStriveResponse.
     */
    WAIT,//仍需继续轮询
    STRIVED_ORDER,
    ORDER_CANCEL,
    LATE_MISS,
    OTHER
}
