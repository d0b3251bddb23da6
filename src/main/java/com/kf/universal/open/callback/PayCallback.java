package com.kf.universal.open.callback;

/**
 * {@link com.kf.universal.open.UniversalPayAPI#startPayActivity} 的结果回调
 */
public interface PayCallback extends CallBack {
}
