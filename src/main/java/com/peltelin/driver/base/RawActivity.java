package com.peltelin.driver.base;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.R;
import com.peltelin.driver.util.SafetyDialogUtil;

/**
 * Base of the app shell's pages: the SDK page with a main-thread handler, the maintenance notice
 * and the order safety reminder.
 */
public class RawActivity extends com.didi.sdk.business.view.BaseRawActivity {

    protected final String TAG = getClass().getSimpleName();

    protected final Handler handler = new Handler(Looper.getMainLooper());

    private AlertDialog maintenanceDialog;

    /** Tells the driver that the service is under maintenance; the page cannot be used meanwhile. */
    protected void showMaintenance() {
        if (isFinishing() || (maintenanceDialog != null && maintenanceDialog.isShowing())) {
            return;
        }
        maintenanceDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.maintenance_title)
                .setMessage(R.string.maintenance_content)
                .setCancelable(false)
                .create();
        maintenanceDialog.show();
    }

    protected void showSafetyDialog() {
        if (SafetyDialogUtil.needsDialog(this)) {
            SafetyDialogUtil.showDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (maintenanceDialog != null) {
            maintenanceDialog.dismiss();
        }
        super.onDestroy();
    }
}
