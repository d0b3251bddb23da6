package com.kf.universal.pay.biz.ui;

import com.kf.universal.base.http.model.Error;
import com.kf.universal.pay.biz.model.UniversalViewModel;

/**
 * 支付页：加载中、支付信息、出错、支付结果
 */
public interface IUniversalPayView {

    /**
     * 触发支付或轮询的来源
     */
    enum Action {
        /**
         * 点击支付按钮
         */
        CLICK_PAY,
        /**
         * 渠道支付流程结束
         */
        THIRD_PAY_FINISH,
        /**
         * 回到支付页后查询结果
         */
        QUERY
    }

    void showLoading();

    void showContent(UniversalViewModel viewModel);

    void showError(Error error);

    /**
     * 支付结果：paid 为 true 表示已支付
     */
    void showPayResult(boolean paid, String message);
}
