package com.kf.universal.pay.biz.presenter.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.IUniversalBillPresenter;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.sdk.method.model.PayBillInfo;
import com.kf.universal.pay.sdk.net.AbsUniversalPayHttp;
import com.kf.universal.pay.sdk.net.UniversalTripPayHttp;

/**
 * 账单页：取账单详情交给拦截器（设置了时）或账单页展示
 */
public class UniversalBillPresenter implements IUniversalBillPresenter {

    private final BillView mBillView;
    private final AbsUniversalPayHttp mHttp;
    private BillInterceptor mInterceptor;

    public UniversalBillPresenter(Activity activity, UniversalPayParams params, BillView billView) {
        this((Context) activity, params, billView);
    }

    public UniversalBillPresenter(Fragment fragment, UniversalPayParams params, BillView billView) {
        this(fragment.requireActivity(), params, billView);
    }

    private UniversalBillPresenter(Context context, UniversalPayParams params, BillView billView) {
        mBillView = billView;
        mHttp = new UniversalTripPayHttp(context, params);
    }

    @Override
    public void setInterceptor(BillInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void getBillDetail() {
        mHttp.getBillDetail(new PayServiceCallback<PayBillInfo>() {
            @Override
            public void onSuccess(PayBillInfo response) {
                if (mInterceptor != null) {
                    mInterceptor.intercept(response);
                    return;
                }
                mBillView.showBill(response);
            }

            @Override
            public void onFail(Error error) {
                if (mInterceptor != null) {
                    mInterceptor.intercept();
                    return;
                }
                mBillView.showBillError(error);
            }
        });
    }
}
