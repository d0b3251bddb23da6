package com.peltelin.driver.order_serving;

/**
 * 订单服务模块对外的业务功能标记，OrderServingConstants由此汇总各个Action常量
 */
public interface IBusinessFunction {
}
