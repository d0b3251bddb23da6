package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.PlayTaskManager;
import com.didi.sdk.business.broadorder.BroadOrderActions;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.info.manager.HomeInfoManager;
import com.peltelin.driver.util.StringUtil;

/**
 * A broadcast receiver that refreshes HomeInfoManager on an order update, a day-info action or a
 * payment action. For a payment broadcast carrying a non-empty order id and pay status 1, it also
 * plays the payment-success sound through PlayTaskManager.
 */
class ServiceLabelPresenterClosure extends BroadcastReceiver {
    final ServiceLabelPresenter presenter;

    ServiceLabelPresenterClosure(ServiceLabelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (BroadOrderActions.ACTION_ORDER_UPDATE.equals(action)) {
            HomeInfoManager.getInstance().refresh();
        } else if ("action.get.dayinfo".equals(action)) {
            HomeInfoManager.getInstance().refresh();
        } else if ("ACTION_GET_PAYMENT".equals(action)) {
            // The refresh runs before the order id is checked, so a payment broadcast without an
            // id still refreshes home info.
            HomeInfoManager.getInstance().refresh();
            String oid = intent.getStringExtra("params_oid");
            if (StringUtil.isEmpty(oid)) {
                return;
            }
            // A missing extra defaults to -1, which is not 1, so no sound plays.
            int payStatus = intent.getIntExtra("params_pay_status", -1);
            if (payStatus == 1) {
                PlayTaskManager.getInstance().play(Integer.valueOf(R.raw.pay_successed), 3);
            }
        }
    }
}
