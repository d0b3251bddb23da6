/*
 * Declares the action strings for the driver order-serving flow: status changes, safety dialogs
 * and tips, route planning, billing, waypoint proximity, and grab or finish results. Interface
 * fields are implicitly public static final, so each value is a compile-time constant that senders
 * and receivers must match exactly.
 */
package com.peltelin.driver.order_serving;

/**
 * 司机端订单服务的Action
 */
public interface OrderServingActions {

    /**
     * Unlike the other actions, this value uses dots instead of underscores, so it must be matched
     * exactly as written.
     */
    String actionGetDayInfo = "action.get.dayinfo";//获取日间信息

    String actionOrderStatusPreChanged = "action_order_status_pre_changed";

    String actionOrderStatusChanged = "action_order_status_changed";

    String actionOrderStatusError = "action_order_status_error";

    String actionOrderStatusDelete = "action_order_status_delete";

    String actionHiddenOrderSafetyDialog = "action_hidden_order_safety_dialog";  //隐藏安全对话框

    String actionShowOrderSafetyTips = "action_show_order_safety_tips";  //显示安全提示

    String actionShowOrderSafetyDialog = "action_show_order_safety_dialog";  //显示安全对话框

    String actionRoutePlanQuery = "action_route_plan_query";  //查询路线规划

    String actionEndChargeSuccess = "action_end_charge_success";  //结束计费成功

    String actionWalkOrderModifyByService = "action_walk_order_modify_by_service";  //步行订单被服务端修改

    String actionRefreshRoutePointMap = "action_refresh_route_point_map";  //刷新路线点图

    String actionRefreshPassengerCardView = "action_refresh_passenger_card_view";  //刷新乘客卡片视图

    String actionOrderStateLoading = "action_order_state_loading";

    /**
     * The 200 and 40 suffixes match the metre distances in the comments, and the two are separate
     * actions.
     */
    String actionArrivedPassPoint200 = "action_arrived_pass_point_200";  //到达途经点200米

    String actionArrivedPassPoint40 = "action_arrived_pass_point_40";  //到达途经点40米

    String actionCancelTrip = "action_cancel_trip";  //取消行程

    String actionOrderGrabSuccess = "action_order_grab_success";  //订单抢单成功

    String actionOrderFinishSuccess = "action_order_finish_success";  //订单完成成功
}
