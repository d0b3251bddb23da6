package com.didi.sdk.business.api.ui.toast;

import android.app.Application;

/**
 * The app's toast style: which brand's look (1 HH, 2 KF) and the application the toasts are
 * shown with.
 */
public final class ToastStyle {

    public static final int TYPE_HH = 1;
    public static final int TYPE_KF = 2;

    private final Application app;
    private final int type;

    private ToastStyle(Builder b) {
        app = b.app;
        type = b.type;
    }

    public Application getApp() { return app; }

    public int getType() { return type; }

    public static final class Builder {
        private Application app;
        private int type = TYPE_HH;

        public Builder app(Application app) { this.app = app; return this; }
        public Builder setType(int type) { this.type = type; return this; }

        public ToastStyle build() {
            return new ToastStyle(this);
        }
    }
}
