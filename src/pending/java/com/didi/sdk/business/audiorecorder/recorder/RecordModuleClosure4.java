/*
 * Broadcast receiver that records one record-entry tracking event for each broadcast it receives,
 * whatever the intent carries.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class RecordModuleClosure4 extends BroadcastReceiver {

    final RecordModule recordModule;

    RecordModuleClosure4(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TrackUtil.trackRecordEntry();
    }
}
