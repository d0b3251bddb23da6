/*
 * Integer switch flags: ON is 1, OFF is 0, and OTHER is 2, a value outside on and off.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

/**
 * 开关标志位
 */
public interface SwitchFlag {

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
