package com.kf.universal.pay.onecar.view.contract;

import com.kf.universal.pay.biz.ui.IUniversalPayView;

/**
 * 预支付页
 */
public interface PrePayView extends IUniversalPayView {
}
