/*
 * Declares the init and release calls that SettingManager looks up and forwards to.
 */
package com.didi.sdk.business.core.setting.api;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceMarker;

@ServiceMarker
public interface SettingService {

   void  init(Context context);

   void release(Context context);
}
