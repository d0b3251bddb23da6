/*
 * Switch values with the same numbers as SwitchFlag: ON 1, OFF 0, OTHER 2.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

/**
 * 开关标志位
 */
public interface SwitchState {

    /**
     * 开关为打开状态
     */
    public static final int ON = 1;

    /**
     * 开关为关闭状态
     */
    public static final int OFF = 0;

    public static final int OTHER = 2;
}
