/*
 * Holds int codes for evaluation state, the evaluable flag and tag type, plus string keys.
 * STATE_ZERO equals FLAG_ZERO and STATE_ONE equals FLAG_ONE, so a value alone does not show which
 * meaning is meant; read it by the field it came from.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

/**
 * 评价标签使用的常量定义
 */

public class ConstantEvaluate {

    /**
     * 当前订单的状态，是未评价的
     */
    public static final int STATE_ZERO = 0;

    /**
     * 当前订单的状态，是乘客已评价的
     */
    public static final int STATE_ONE = 1;

    /**
     * 当前订单的状态，是隐藏不可评价的
     */
    public static final int FLAG_ZERO = 0;

    /**
     * 当前订单的状态，是可评价的
     */
    public static final int FLAG_ONE = 1;

    /**
     * 标签的种类和范围
     */
    public static final int TAG_TYPE_ONE = 1;
    public static final int TAG_TYPE_TWO = 2;
    public static final int TAG_TYPE_THREE = 3;

    public static final String IS_EVALUATED_KEY = "is_evaluated";
    public static final String ORDER_ID_KEY = "order_id";
    public static final String DATA_FEEDBACK_SATISFACTION_KEY = "data_feedbackSatisfaction";
    public static final String DATA_EVALUATE_KEY = "data_evaluate";
}
