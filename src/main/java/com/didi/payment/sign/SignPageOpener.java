/*
 * Opens a payment SDK page. It builds the SDK's parameter object from the caller's numeric page
 * type, token, scene and UTM fields, then relays the SDK's result to an optional callback.
 */
package com.didi.payment.sign;

import android.content.Context;

import com.fennevex.pay.pay.FinPayPageSDK;
import com.fennevex.pay.pay.model.pay.FinPaySDKCode;
import com.fennevex.pay.pay.model.pay.FinPaySDKPageParams;
import com.fennevex.pay.pay.model.pay.PageType;

import java.util.HashMap;
import java.util.Map;

public class SignPageOpener {

    public static void openPage(Context context, PageParams pageParams, final Callback callback) {
        FinPaySDKPageParams finPaySDKPageParams = new FinPaySDKPageParams() {};
        // UNKNOW is kept when no enum constant has a type number equal to the requested one, and
        // the first match wins.
        PageType pageType = PageType.UNKNOW;
        for (PageType type : PageType.values()) {
            if (pageParams.pageType == type.getType()) {
                pageType = type;
                break;
            }
        }
        finPaySDKPageParams.pageType = pageType;
        finPaySDKPageParams.token = pageParams.token;

        HashMap<String, String> extInfo = new HashMap<>();
        // Appending an empty string turns the int into text, so the default scene 0 is sent as
        // "0".
        extInfo.put("bindCardScene", pageParams.bindCardScene + "");
        // Source and medium are always put, defaulting to pigApp and pigPay unless the caller
        // reassigned the public fields.
        extInfo.put("utmSource", pageParams.utmSource);
        extInfo.put("utmMedium", pageParams.utmMedium);
        // The remaining UTM and channel keys are added only when set, so unset values never appear
        // in the map.
        if (pageParams.utmCampaign != null) {
            extInfo.put("utmCampaign", pageParams.utmCampaign);
        }
        if (pageParams.utmContent != null) {
            extInfo.put("utmContent", pageParams.utmContent);
        }
        if (pageParams.channelId != null) {
            extInfo.put("channelId", pageParams.channelId);
        }
        finPaySDKPageParams.extInfo = extInfo;

        FinPayPageSDK.openPageWithParams(context, finPaySDKPageParams, new FinPayPageSDK.PageCallback() {
            @Override
            public void onPageResult(FinPaySDKCode finPaySDKCode, String s, Map map) {
                // Without a callback the result is dropped. Otherwise the SDK's code object is
                // reduced to its int code.
                if (callback != null) {
                    callback.onResult(finPaySDKCode.getCode(), s, map);
                }
            }
        });
    }

    public interface Callback {
        void onResult(int resultCode, String resultMsg, Map resultMap);
    }

    public static class PageParams {

        private int pageType;

        private String token;

        public int bindCardScene = 0;

        public String utmSource = "pigApp";

        public String utmMedium = "pigPay";

        public String utmCampaign;

        public String utmContent;

        public String channelId;

        public PageParams(int pageType, String token) {
            this.pageType = pageType;
            this.token = token;
        }
    }
}
