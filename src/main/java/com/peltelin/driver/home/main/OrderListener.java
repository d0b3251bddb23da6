package com.peltelin.driver.home.main;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.peltelin.driver.home.HomeViewModel;

/**
 * The home activity's broad-order listener: a change of the broad orders (an order taken or gone)
 * changes the driver's figures, so the home data is loaded again.
 */
class OrderListener implements BroadOrderManager.Listener {

    private final MainActivity activity;

    OrderListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderChanged() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() ->
                new ViewModelProvider(activity).get(HomeViewModel.class).requestData());
    }
}
