/*
 * Overloaded static get methods pick the presenter by the view argument's type. PrePayView yields
 * UniversalPrePayPresenter, MainPayView with a PayModel yields UniversalMainPayPresenter, and
 * BillView yields UniversalBillPresenter, each with Activity and Fragment hosts. Every call builds
 * a new presenter and nothing is cached. Passing a literal null view to a three-argument get is
 * ambiguous between the PrePayView and BillView overloads and needs a cast.
 */
package com.kf.universal.pay.biz.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.presenter.impl.UniversalBillPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalMainPayPresenter;
import com.kf.universal.pay.biz.presenter.impl.UniversalPrePayPresenter;
import com.kf.universal.pay.onecar.view.contract.BillView;
import com.kf.universal.pay.onecar.view.contract.MainPayView;
import com.kf.universal.pay.onecar.view.contract.PayModel;
import com.kf.universal.pay.onecar.view.contract.PrePayView;

/**
 * 根据传入的参数创建支付 view 层对应的 Presenter，依赖:
 *   <p>1. Activity or Fragment
 *   <p>2. 初始化支付当前页面需要的参数信息{@link UniversalPayParams}
 *   <p>3. 对应页面的 view
 */
public class UniversalPayPresenterFactory {

    /**
     * 创建预支付的Presenter
     *
     * @param activity
     * @param universalPayParams
     * @param prePayView
     * @return
     */
    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams universalPayParams, PrePayView prePayView) {
        // The Activity, params and view go straight to the constructor, unchanged.
        UniversalPrePayPresenter universalPrePayPresenter = new UniversalPrePayPresenter(activity, universalPayParams, prePayView);
        return universalPrePayPresenter;
    }

    /**
     * 创建预支付的Presenter
     *
     * @param fragment
     * @param universalPayParams
     * @param prePayView
     * @return
     */
    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams universalPayParams, PrePayView prePayView) {
        UniversalPrePayPresenter universalPrePayPresenter = new UniversalPrePayPresenter(fragment, universalPayParams, prePayView);
        return universalPrePayPresenter;
    }


    /**
     * 创建用户完整支付可选界面需要的Presenter
     *
     * @param activity
     * @param universalPayParams
     * @param mainPayView
     * @return
     */
    public static IUniversalPayPresenter get(Activity activity, UniversalPayParams universalPayParams, MainPayView mainPayView, PayModel payModel) {
        // payModel here is the view contract PayModel, not UniversalViewModel.PayModel, and is
        // passed through as is.
        UniversalMainPayPresenter universalMainPayPresenter = new UniversalMainPayPresenter(activity, universalPayParams, mainPayView, payModel);
        return universalMainPayPresenter;
    }

    /**
     * 创建用户完整支付可选界面需要的Presenter
     *
     * @param fragment
     * @param universalPayParams
     * @param mainPayView
     * @return
     */
    public static IUniversalPayPresenter get(Fragment fragment, UniversalPayParams universalPayParams, MainPayView mainPayView, PayModel payModel) {
        // Same as the Activity variant, with the Fragment as host.
        UniversalMainPayPresenter universalMainPayPresenter = new UniversalMainPayPresenter(fragment, universalPayParams, mainPayView, payModel);
        return universalMainPayPresenter;
    }


    /**
     * 创建账单页面需要的Presenter
     *
     * @param fragment
     * @param universalPayParams
     * @param billView
     * @return
     */
    public static IUniversalBillPresenter get(Fragment fragment, UniversalPayParams universalPayParams, BillView billView) {
        // Returns IUniversalBillPresenter, not IUniversalPayPresenter, so only setInterceptor and
        // getBillDetail are reachable through the result.
        UniversalBillPresenter universalBillPresenter = new UniversalBillPresenter(fragment, universalPayParams, billView);
        return universalBillPresenter;
    }

    /**
     * 创建账单页面需要的Presenter
     *
     * @param activity
     * @param universalPayParams
     * @param billView
     * @return
     */
    public static IUniversalBillPresenter get(Activity activity, UniversalPayParams universalPayParams, BillView billView) {
        // Activity-hosted counterpart of the Fragment bill overload.
        UniversalBillPresenter universalBillPresenter = new UniversalBillPresenter(activity, universalPayParams, billView);
        return universalBillPresenter;
    }
}
