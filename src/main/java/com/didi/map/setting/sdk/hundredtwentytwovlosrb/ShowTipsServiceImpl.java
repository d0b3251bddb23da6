/*
 * Registered with the service loader as the ShowTipsService implementation, it answers from the
 * MapSettingManager instance for the given context.
 */
package com.didi.map.setting.sdk.hundredtwentytwovlosrb;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.weltetor.sdk.common.api.ShowTipsService;

@ServiceProvider(value = ShowTipsService.class)
public class ShowTipsServiceImpl implements ShowTipsService {

    @Override
    public boolean isShowTips(Context context) {
        return MapSettingManager.getInstance(context).isShowTips();
    }
}
