/*
 * Registered as a config push listener for business type 22, it answers every push by updating the
 * server config with a null argument and does not read the payload.
 */
package com.didi.sdk.business.config.push;

import com.didi.sdk.business.api.BusinessConfigs;

import configpush.ConfigPushListener;
import spi.ServiceRegistration;

@ServiceRegistration(ConfigPushListener.class)
public final class BizServerConfigPushReceiver implements ConfigPushListener {

    @Override
    public void onConfigPush(String payload) throws Exception {
        BusinessConfigs.getInstance().getServerConfig().update(null);
    }

    @Override
    public int getBizType() {
        return 22;
    }
}
