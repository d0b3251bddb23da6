/*
 * Names the string actions broadcast when an order is cancelled by the driver or passenger, when a
 * serial order is cancelled, and when the order bottom bar is clicked.
 */
package com.peltelin.driver.order_serving;

public interface OrderCancelActions {

    /**
     * 订单bottombar点击广播
     */
    String actionOrderBottomClick = "action_order_bottom_click";

    /**
     * 订单被司机取消，广播
     */
    String actionOrderCanceledByDriver = "action_order_canceled_by_driver";

    /**
     * 订单被乘客取消，广播
     */
    String actionOrderCancelByPassenger="action_order_cancel_by_passenger";



    /**
     * 连单被取消，广播
     */
    String actionSerialOrderCanceled="action_serial_order_canceled";


}
