package com.didi.sdk.business.core.carstatus.api;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityStackManager;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.LoadingDialogHelper;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.model.CarStatusDialog;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;

import com.didi.sdk.business.api.serving.ServingHelper;

/** The driver's car status as other modules ask for it: online state from {@link OnlineStateBusinessService}. */
public final class CarStatusManager {

    private static final CarStatusManager INSTANCE = new CarStatusManager();

    private CarStatusManager() {
    }

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    public static CarStatusManager get() {
        return INSTANCE;
    }

    /**
     * Shows an intercept dialog on the page the loading helper was given (else the top page); the
     * model counts as intercepted when it is shown. False without a page or a dialog.
     */
    public boolean show(CarStatusDialog dialog) {
        InterceptModel model = dialog == null ? null : dialog.model;
        Activity page = LoadingDialogHelper.get().getActivity();
        if (page == null) {
            page = ActivityStackManager.get().topActivity();
        }
        if (model == null || model.dialogInfo == null || page == null) {
            Logger2.get().info("CarStatusManager", "show: no page or no dialog");
            return false;
        }
        model.intercepted = DialogService.get().showDialog(page, model.dialogInfo, dialog.listener) != null;
        return model.intercepted;
    }

    /** Idle: online and waiting for orders, with no order being served. */
    public boolean isIdle() {
        return OnlineStateBusinessService.getInstance().isOnline() && !ServingHelper.getInstance().isServing();
    }
}
