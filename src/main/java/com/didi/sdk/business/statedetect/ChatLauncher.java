package com.didi.sdk.business.statedetect;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppConfigManager;
import com.didi.sdk.business.api.H5Navigator;
import com.didi.sdk.business.api.HttpManager;

/**
 * Opens customer service: the customer service page the config links ("customer_service"),
 * else a call to the config's customer service number.
 */
final class ChatLauncher {

    static final String URL_KEY = "customer_service";

    private ChatLauncher() {
    }

    /** False when the config names neither a page nor a number. */
    static boolean launch(Context context) {
        String url = AppConfig.getInstance().getConfig().getUrl(URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            return H5Navigator.getInstance().open(context, url);
        }
        String phone = AppConfigManager.getInstance().getCustomerConfig().getCustomerPhone();
        return HttpManager.getInstance().callPhone(context, phone);
    }
}
