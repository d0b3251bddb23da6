package com.peltelin.driver.order_serving.serving.component.statusbar.model;

/**
 * 状态栏数据请求的结果
 */
public interface IReqCallBack<T> {

    void success(T data);

    void failed();
}
