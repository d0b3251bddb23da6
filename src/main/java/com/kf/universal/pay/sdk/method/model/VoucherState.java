package com.kf.universal.pay.sdk.method.model;

/**
 *
 * 券信息状态
 */
public class VoucherState {

    /**
     * 有使用的券
     */
    public static final int HAVE_VOUCHER = 1;

    /**
     * 券信息可获取，但是没有使用券
     */
    public static final int NOT_USE_VOUCHER = 2;

    /**
     * 未获取到券信息
     */
    public static final int NO_VOUCHER = 3;

    /**
     * 不支持券信息
     */
    public static final int NOT_SUPPORT_VOUCHER = 4;

    /**
     * 券信息不可用
     */
    public static final int LOCKED_VOUCHER = 5;
}
