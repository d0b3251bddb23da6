/*
 * Forwards init and release to a SettingService implementation found through the service loader,
 * behind a singleton created on first getInstance call. The lookup runs once, when the instance is
 * built. If it yields null, both calls do nothing.
 */
package com.didi.sdk.business.core.setting.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class SettingManager implements SettingService {

    private static final class SingletonHolder {
        static final SettingManager INSTANCE = new SettingManager();
    }

    public static final  SettingManager getInstance(){
        return SettingManager.SingletonHolder.INSTANCE;
    }

    private final SettingService service = ServiceLoader.load(SettingService.class).get();

    private SettingManager() {
    }


    @Override
    public final void init(Context context) {
        if (service != null){
            service.init(context);
        }
    }

    @Override
    public final void release(Context context) {
        if (service != null){
            service.release(context);
        }
    }


}
