package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * An intercept dialog of the car status: the dialog an intercept answer carries, with the listener
 * its buttons report to. Shown by CarStatusManager.
 */
public final class CarStatusDialog {

    public final InterceptModel model;
    public final DialogServiceProvider.ButtonClickCallback listener;

    CarStatusDialog(InterceptModel model, DialogServiceProvider.ButtonClickCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    public static final class Builder {
        private DialogServiceProvider.ButtonClickCallback listener;

        public Builder setListener(DialogServiceProvider.ButtonClickCallback listener) {
            this.listener = listener;
            return this;
        }

        public CarStatusDialog build(InterceptModel model) {
            return new CarStatusDialog(model, listener);
        }
    }
}
