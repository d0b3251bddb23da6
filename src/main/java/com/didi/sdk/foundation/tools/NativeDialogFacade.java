package com.didi.sdk.foundation.tools;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;

/** Shows the foundation's native dialogs through the app's dialog service. */
public final class NativeDialogFacade {
    private static final NativeDialogFacade INSTANCE = new NativeDialogFacade();

    private NativeDialogFacade() {
    }

    public static NativeDialogFacade getInstance() {
        return INSTANCE;
    }

    public Fragment showDialog(Context context, DialogServiceProvider.DialogInfo dialogInfo) {
        return DialogService.getInstance().showDialog(context, dialogInfo);
    }
}
