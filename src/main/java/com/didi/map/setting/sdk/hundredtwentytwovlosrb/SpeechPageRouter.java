/*
 * Service interface that SpeechPageRouterManager looks up through the service loader to open the
 * speech page.
 */
package com.didi.map.setting.sdk.hundredtwentytwovlosrb;

import android.app.Activity;

import com.didichuxing.foundation.spi.annotation.ServiceMarker;

@ServiceMarker
public interface SpeechPageRouter {

    /**
     * 打开语音页面
     */
    void openSpeechPage(Activity activity, String rewardedId, String callback);
}
