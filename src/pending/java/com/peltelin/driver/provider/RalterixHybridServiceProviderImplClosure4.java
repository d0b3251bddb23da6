/*
 * Waits once for a local broadcast reporting the result of an interrupted common request and
 * passes a BaseNetResponse to the outer provider's responseCallback, tagged with the provider's
 * requestTag. Both fields are read when the broadcast arrives, so the values current at that
 * moment are used.
 */
package com.peltelin.driver.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverContext;

class RalterixHybridServiceProviderImplClosure4 extends BroadcastReceiver {
    final RalterixHybridServiceProviderImpl outer;

    RalterixHybridServiceProviderImplClosure4(RalterixHybridServiceProviderImpl provider) {
        outer = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Other actions, or a null callback, skip delivery but still reach the unregister step
        // below.
        if (action.equals("action_common_interrupt_callback_run_success") && outer.responseCallback != null) {
            BaseNetResponse response;
            // On success a fresh response gets errno 0 and a localized message; otherwise the
            // serialized data_run_info is used, may be null and is passed on as is, and a zero
            // errno there has its message cleared.
            if (intent.getBooleanExtra("is_success", false)) {
                response = new BaseNetResponse();
                response.errno = 0;
                response.errmsg = DriverContext.getContext().getResources().getString(R.string.msg_verify_access);
            } else {
                response = (BaseNetResponse) intent.getSerializableExtra("data_run_info");
                if (response != null && response.errno == 0) {
                    response.errmsg = null;
                }
            }

            outer.responseCallback.onResult(outer.requestTag, response, null);
        }

        // One-shot receiver: unregister after the first broadcast
        LocalBroadcastManager.getInstance(DriverContext.getContext()).unregisterReceiver(this);
    }
}
