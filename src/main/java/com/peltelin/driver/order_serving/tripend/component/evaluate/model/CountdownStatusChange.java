package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

/**
 * 行程结束页倒计时的暂停/恢复事件（EventBus）
 */
public class CountdownStatusChange {

    public final String action;

    public CountdownStatusChange(String action) {
        this.action = action;
    }
}
