/*
 * Gathers intent actions and extra keys for the order-serving module; because it extends both
 * action interfaces, all of their constants can be reached through this one type.
 */
package com.peltelin.driver.order_serving;

/**
 * 定义在订单服务模块当中的信息
 */
public interface OrderServingConstants extends IBusinessFunction, OrderServingActions,
    OrderCancelActions {

    String goToServiceIntentAction = "driver.intent.action.go.to.service";

    String goToDetailIntentAction = "driver.intent.action.go.to.detail";  //进入详情界面的action


    String orderChangeOidParam = "parameter_order_change_oid";  //订单改变oid参数

    String orderChangeStatusParam = "parameter_order_change_status";  //订单改变状态参数


    String statusChangedBundleParam = "parameter_status_changed_bundle";  //状态改变bundle参数

    String orderStateLoadingBundleParam = "parameter_order_state_loading_bundle";  //订单状态加载bundle参数

    String newOrderParamsNeeded = "new_order_params_needed";  //新订单参数需求

    String orderBillKeyExtra = "extra_data_order_bill_key";  //订单账单键额外数据

    String receiveMsgDataByPushParam = "parameter_receive_msg_data_by_push";  //通过推送接收消息数据参数
    /**
     * Unlike most keys here, this key and the stopover key have no parameter_ or extra_ prefix, so
     * their values must be matched as written.
     */
    String orderPassengerIdExtra = "order_passenger_id";  //订单乘客ID额外数据

    String orderStopoverPointId = "order_stopover_point_id";

}
