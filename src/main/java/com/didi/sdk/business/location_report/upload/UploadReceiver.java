/*
 * Broadcast receiver that starts a track upload: for a logged-in driver it passes the intent's
 * action and extras to UploadTrigger.trigger. When logged out it only logs, and it ignores a null
 * intent.
 */
package com.didi.sdk.business.location_report.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.location_report.LocationLog;

public class UploadReceiver extends BroadcastReceiver {
    static final String TAG = "UploadReceiver -> ";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DriverInfoService.getInstance().getLoginManager().isLogin()) {
            LocationLog.log(TAG, "取消触发坐标流上报.(未登录)");
            return;
        }
        if (intent != null) {
            String action = intent.getAction();
            LocationLog.log(TAG, "触发定时坐标流上报. " + action);
            UploadTrigger.trigger(action, intent.getExtras());
        }
    }
}
