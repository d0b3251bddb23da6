/*
 * Integer codes for the order detail page types, gathered as interface constants.
 */
package com.peltelin.driver.order_serving.traveldetail.data;

/**
 * 订单详情页面类型
 */
public interface IPageType {

    int PAGE_TYPE_21 = 21;

    int PAGE_TYPE_16 = 16;

    int PAGE_TYPE_9 = 9;

    int PAGE_TYPE_6 = 6;

    int PAGE_TYPE_20 = 20;

    int PAGE_TYPE_10 = 10;
}
