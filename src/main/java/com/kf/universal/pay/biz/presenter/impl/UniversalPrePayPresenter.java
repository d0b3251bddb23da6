package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.view.contract.PrePayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.net.UniversalPrePayHttp;

/**
 * 预支付页：与完整支付页同一流程，请求发往预支付接口，页面按预支付场景展示
 */
public class UniversalPrePayPresenter extends UniversalMainPayPresenter {

    public UniversalPrePayPresenter(Activity activity, UniversalPayParams params, PrePayView view) {
        super(activity, params, view, null, new UniversalPrePayHttp(activity, params));
    }

    public UniversalPrePayPresenter(Fragment fragment, UniversalPayParams params, PrePayView view) {
        this(fragment.requireActivity(), params, view);
    }

    @Override
    protected UniversalViewModel buildViewModel(PayInfo payInfo) {
        UniversalViewModel viewModel = super.buildViewModel(payInfo);
        viewModel.scene = UniversalViewModel.PREPAY_SCENE;
        return viewModel;
    }
}
