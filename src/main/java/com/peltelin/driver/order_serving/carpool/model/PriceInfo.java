package com.peltelin.driver.order_serving.carpool.model;


import java.io.Serializable;

/**
 * 拼车订单的价格信息
 */
public class PriceInfo implements Serializable {
}
