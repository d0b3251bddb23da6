/*
 * Registered through the SPI annotation to be told when the config store is ready. At that point
 * it reads the "screenshot_share" entry as a ShareCallBack and hands it to ConfigManager for later
 * use by screenshot sharing.
 */
package com.didi.sdk.foundation.share;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(value = ConfigServiceProvider.ConfigStore.OnReadyListener.class)
public class ScreenshotShareConfigListener implements ConfigServiceProvider.ConfigStore.OnReadyListener {

    @Override
    public void onReady(ConfigServiceProvider.ConfigStore configProvider) {
        ConfigManager.getInstance().setScreenshotShare(
                configProvider.getConfig("screenshot_share", ShareServiceProvider.ShareCallBack.class));
    }

}
