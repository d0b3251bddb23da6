/*
 * Registered as a DmcMessageHandler foundation service with business id 22. Each incoming message
 * makes the app re-fetch its configuration.
 */
package com.didi.sdk.business.config.dmc;

import com.didi.sdk.business.api.AppConfigProvider;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.dmc.DmcMessageHandler;
import com.didichuxing.foundation.service.annotation.FoundationService;

@FoundationService(value = DmcMessageHandler.class)
public final class ConfigDmcHandler implements DmcMessageHandler {

    /**
     * The scene argument is ignored, so any message triggers a full refresh. The null is cast so
     * the call binds to the refresh overload that takes an Updater.Callback, and no completion is
     * reported back.
     */
    @Override
    public void onMessage(String scene) throws Exception {
        // 收到消息后重新拉取配置
        AppConfigProvider.getInstance().getConfigService().refresh((ConfigServiceProvider.Updater.Callback) null);
    }

    @Override
    public int getBusinessId() {
        return 22;
    }
}
