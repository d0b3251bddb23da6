/*
 * String keys shared across the serving code. ParamKeys names the keys for values passed between
 * components, and Actions names the event strings for order changes. Senders and receivers must
 * use the same literal, so changing a value here changes what every side reads or matches.
 */
package com.didi.sdk.business.api.serving.hundredtwentytwotbrzim;

public interface ServingConstants {

    /**
     * 项目中所用到的KV键值对
     */
    interface Keys {
        /**
         * 传参的key
         */
        interface ParamKeys {
            /** 订单ID */
            public static final String ORDER_ID = "params_oid";

            /** 订单状态 */
            public static final String ORDER_STATE = "o_state";

            /** 行程ID */
            public static final String TRAVEL_ID = "params_travel_id";

            /**
             * Generic key for an attached data payload, next to the order and travel ids.
             */
            public static final String DATA = "params_data";

            /**
             * 支付状态
             */
            public static final String PAY_STATUS = "params_pay_status";
            /**
             * These two keys drop the "params_" prefix that the keys above use. Lookups must use
             * the literal exactly as written.
             */
            public static final  String ORDER_PASSENGER_ID = "order_passenger_id";
            public static final  String ORDER_BUSINESS_ID = "order_business_id";
            /**
             * This literal is camelCase, unlike the snake_case keys around it. A receiver that
             * rebuilds the key by pattern will miss it.
             */
            public static final String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";
            /** IM聊天IM产品ID */
            public static final String IM_PRODUCT_ID = "im_product_id";
        }

        /**
         * Action strings for order lifecycle events: finish, cancel by either side, error, status
         * or route change, payment details and the serving page closing. ACTION_GET_PAYMENT is
         * upper case in its literal, unlike the others, so matching must be exact.
         */
        interface Actions {
            /**
             * 订单行程结束的消息
             */
            String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";

            /**
             * 订单被乘客取消的消息
             */
            String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";

            /**
             * 订单被司机取消的消息
             */
            String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";
            /**
             * 订单异常的消息
             */
            String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";

            /**
             * 订单状态变化的消息
             */
            String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";

            /**
             * 订单路线变化的消息
             */
            String ACTION_ORDER_CHANGE_ROUTE = "action_order_change_route";

            /**
             * 获取乘客费用详情
             */
            String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";

            /**
             * 服务中页面已结束的消息
             */
            String ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";

        }
    }
}
