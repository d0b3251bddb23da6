package com.peltelin.driver.order_serving.tripend.pojo;

import java.io.Serializable;

/**
 * 取消详情页的控制信息
 */
public class TripEndCancelControlDetail implements Serializable {
}
