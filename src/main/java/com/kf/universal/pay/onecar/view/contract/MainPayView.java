package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.pay.biz.ui.IUniversalPayView;

/**
 * 完整支付页（账单、支付渠道、支付按钮）
 */
public interface MainPayView extends IUniversalPayView {
}
