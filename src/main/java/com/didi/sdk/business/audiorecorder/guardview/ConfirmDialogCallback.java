package com.didi.sdk.business.audiorecorder.guardview;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

/**
 * The driver's answer to the share confirm dialog: confirm (button type 1) shares the content
 * through the system's share sheet, cancel drops it; either way the next confirm may show.
 */
class ConfirmDialogCallback implements DialogServiceProvider.ButtonClickCallback {

    private static final int BUTTON_CONFIRM = 1;

    final DriverSafetyGuardView view;
    final String shareContent;

    ConfirmDialogCallback(DriverSafetyGuardView view, String shareContent) {
        this.view = view;
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(int buttonType, int schemeType, String key) {
        view.dialogShowing = false;
        LogUtil.log("DriverSafetyGuardView -> ", "confirm dialog answered: " + buttonType);
        if (buttonType != BUTTON_CONFIRM) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareContent);
        Context context = view.context;
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
