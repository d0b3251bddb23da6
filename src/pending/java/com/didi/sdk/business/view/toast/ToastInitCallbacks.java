/*
 * Registers with ToastModule as an application lifecycle listener with order -1, and initializes
 * ToastUtils with the lifecycle context's context when the application is created.
 */
package com.didi.sdk.business.view.toast;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppLifecycleContext;
import com.didi.sdk.business.api.ToastModule;
import com.didichuxing.foundation.spi.annotation.ListenerRegistration;

/**
 * Toast初始化类
 */
@ListenerRegistration(order = -1,target = ToastModule.class)
public class ToastInitCallbacks extends AbstractApplicationLifecycleListener {
    @Override
    public void onCreate(AppLifecycleContext appContext) {
        ToastUtils.init(appContext.getContext());
    }
}
