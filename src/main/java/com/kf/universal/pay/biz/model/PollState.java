/*
 * Three polling modes that the pay presenter's two-argument doPoll accepts.
 */
package com.kf.universal.pay.biz.model;

public enum PollState {

    /**
     * 正在支付状态轮询
     */
    PAYING,

    /**
     * 查询支付结果
     */
    QUERY,

    /**
     * 其他轮询状态
     */
    OTHER
}
