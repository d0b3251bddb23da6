/*
 * Drives the bottom bar of an order in service. On create it subscribes to ChargeService fee
 * updates and to local order-status broadcasts, starts a Countdown built over the view, and fills
 * the slide text from the current order; onDestroy removes both subscriptions. Fee updates and
 * status changes each build a fresh BottomBarModel and pass it to updateViews, which records the
 * order, pushes fields to the view and restarts the countdown. A full slide is forwarded to the
 * IBottomBar listener.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.charge.ChargeService;
import com.peltelin.driver.order_serving.charge.IChargeUpdateListener;
import com.peltelin.driver.order_serving.charge.NOrderRealTimeFee;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.NumberUtil;
import com.peltelin.driver.util.TextUtil;

import appcontext.ApplicationHolder;

import timer.Countdown;

/**
 * @Description 底部栏目业务处理类
 */

public class BottomBarPresenter extends IPresenter<IBottomBarView> implements ServingConstant {

    public static final String TAG = "BottomBarPresenter -> ";
    /**
     * Order most recently passed to updateViews, from either the fee path or the status path.
     */
    public NOrderInfo orderInfo;
    public IBottomBar listener;
    /**
     * Created in onCreate and cleared in onDestroy; every start call checks for null, so a
     * callback arriving after destroy skips the countdown.
     */
    public Countdown countdown;
    public final IChargeUpdateListener chargeListener = new IChargeUpdateListener() {

        @Override
        public void onChargeUpdate(NOrderRealTimeFee feeNModel) {
            if (feeNModel == null) {
                return;
            }

            NOrderInfo newOrderInfo;
            // Any exception, including one from a null current order, drops the update, and fee
            // data whose orderId differs from the current order's id (or is null) is ignored.
            try {
                newOrderInfo = OrderServingClient.getCurrentServingOrder();
                if (!newOrderInfo.mOrderId.equals(feeNModel.orderId)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Only cost fields are set, so slideText stays null and updateViews keeps whatever
            // slide text is already shown.
            BottomBarModel bottombar = new BottomBarModel();
            bottombar.costVisible = true;
            bottombar.costText = formatCost(HHDriverApplication.getInstance(), feeNModel.amount);
            bottombar.clickable = true;
            bottombar.priceTypeText = newOrderInfo.priceTypeText;
            updateViews(newOrderInfo, bottombar, true);
        }
    };

    public final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtil.isEmpty(action)) {
                return;
            }
            switch (action) {
                //订单发生改变后重置底部栏目的状态
                case "action_order_status_changed":
                    // The countdown is started here and again inside updateViews if refreshStatus
                    // reaches it.
                    if (countdown != null) {
                        countdown.start();
                    }
                    refreshStatus();
                    Logger.getInstance().debug("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                default:
                    break;
            }
        }
    };

    public BottomBarPresenter(Context context) {
        super(context);
    }

    public void setListener(IBottomBar listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These registrations are paired with the removals in onDestroy; without them, callbacks
        // would keep reaching this presenter after the view is gone.
        ChargeService.getInstance().addListener(chargeListener);
        registerReceiver3();
        countdown = new Countdown(mView);
        countdown.start();
        refreshStatus();
    }

    @Override
    public void onDestroy() {
        ChargeService.getInstance().removeListener(chargeListener);
        LocalBroadcastManager.getInstance(ApplicationHolder.getContext()).unregisterReceiver(orderStatusReceiver);
        listener = null;
        countdown = null;
    }


    private void registerReceiver3() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(ApplicationHolder.getContext()).registerReceiver(orderStatusReceiver, filter);
    }

    public void onSlideFull() {
        // Reading the field once into a local keeps an onDestroy that nulls it from landing
        // between the check and the call.
        IBottomBar listener = this.listener;
        if (listener != null) {
            listener.onSlideFull(null);
        }
    }

    public final void refreshStatus() {
        NOrderInfo newOrderInfo;
        try {
            newOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BottomBarModel bottombar = new BottomBarModel();
        bottombar.clickable = true;
        // applyStatusText returns null for any status other than 1, 2 or 4, so for such an order
        // (status 3, for example) the bar is left untouched and the countdown is not restarted.
        bottombar = applyStatusText(bottombar, newOrderInfo);
        if (bottombar == null) {
            return;
        }

        // needUpdateCost is false here, so cost text and visibility from an earlier fee update
        // stay as they are.
        updateViews(newOrderInfo, bottombar, false);
    }

    public final void updateViews(NOrderInfo orderInfo, BottomBarModel bottombar, boolean needUpdateCost) {
        this.orderInfo = orderInfo;
        if (bottombar == null) {
            return;
        }

        // Only the fee path passes true. It sends priceTypeText to setCostText and the formatted
        // cost to setTitleText.
        if (needUpdateCost) {
            mView.setCostText(bottombar.priceTypeText);
            mView.setTitleText(bottombar.costText);
            mView.setCostVisibility(bottombar.costVisible);
        }

        mView.setClickable(bottombar.clickable);
        // An empty slideText leaves the current slide text in place.
        if (!TextUtil.isEmpty(bottombar.slideText)) {
            mView.setSlideText(bottombar.slideText);
        }
        if (countdown != null) {
            countdown.start();
        }
    }

    // 按订单状态设置滑动按钮文字，其他状态不更新
    public final BottomBarModel applyStatusText(BottomBarModel bottombar, NOrderInfo orderInfo) {
        // The passed model is filled in place and returned, not copied; the caller's null check is
        // what skips the other statuses.
        switch (orderInfo.getStatus()) {
            case 1:
                bottombar.slideText = TextUtil.getString(mContext, R.string.hh_main_go_pick_get_psnger_txt);
                break;
            case 2:
                bottombar.slideText = TextUtil.getString(mContext, R.string.hh_main_order_ongoing_confirm_start_txt);
                break;
            case 4:
                bottombar.slideText = TextUtil.getString(mContext, R.string.hh_main_order_ongoing_receivables);
                break;
            default:
                return null;
        }
        return bottombar;
    }

    public static double roundFee(double fee, int scale) {
        // The rounding itself is done by NumberUtil.round; formatCost calls this with a scale of
        // 2.
        return NumberUtil.round(fee, scale);
    }

    public static String formatCost(final Context context, double cost) {
        /** 取四舍五入后的值 */
        if (cost <= 0) {
            // Zero and negative costs are clamped to 0, which later formats as 0.00.
            cost = 0;
        }

        cost = roundFee(cost, 2);

        // String.valueOf keeps only one decimal when the second is zero. For example, 12.5 gives
        // "12.5", where the dot at index 2 equals length 4 minus 2, so it is padded to "12.50". A
        // value like 3.14 already has two decimals and is left unchanged.
        String costStr = String.valueOf(cost);
        int decimalIndex = costStr.lastIndexOf(".");
        if (decimalIndex < 0) {
            costStr = costStr + ".00";
        } else if ((decimalIndex == costStr.length() - 2)) {
            costStr = costStr + "0";
        }

        // The padded amount is inserted into the hh_main_real_fee_label resource.
        return TextUtil.getString(context, R.string.hh_main_real_fee_label, costStr);
    }

}
