package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback;

/**
 * One intercept to run: the model, the listener of the dialog it may show and the callback of the
 * face verification it may start.
 */
public class InterceptParam {

    public final InterceptModel model;
    public final DialogServiceProvider.DialogCallback listener;
    public final IDiFaceVerifyResultCallback callback;

    private InterceptParam(Builder builder, InterceptModel model) {
        this.model = model;
        this.listener = builder.listener;
        this.callback = builder.faceVerifyCallback;
    }

    public InterceptModel getModel() {
        return model;
    }

    public DialogServiceProvider.DialogCallback getListener() {
        return listener;
    }

    public IDiFaceVerifyResultCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private DialogServiceProvider.DialogCallback listener;
        private IDiFaceVerifyResultCallback faceVerifyCallback;

        public Builder setListener(DialogServiceProvider.DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFaceVerifyCallback(IDiFaceVerifyResultCallback callback) {
            this.faceVerifyCallback = callback;
            return this;
        }

        public InterceptParam build(InterceptModel model) {
            return new InterceptParam(this, model);
        }
    }
}
