/*
 * Integer order-state codes. STATE_WAIT_PAY (7) is documented as awaiting payment, and each
 * numbered constant carries its value in its name, for example STATE_2011 is 2011.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

/**
 * 订单状态值
 */
public interface OrderState {

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_4 = 4;

    public static final int STATE_5 = 5;

    public static final int STATE_8 = 8;

    public static final int STATE_11 = 11;

    /**
     * 订单待支付
     */
    public static final int STATE_WAIT_PAY = 7;

    public static final int STATE_12 = 12;
    public static final int STATE_2011 = 2011;
}
