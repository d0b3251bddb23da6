/*
 * Declares the WeChat open-platform app ID as an interface constant.
 */
package com.didi.sdk.foundation.share;

public interface WeChatAppConfig {

    // 微信开放平台 appId
    String appId = "YOUR_WECHAT_APP_ID";

}
