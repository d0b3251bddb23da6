package com.didi.sdk.wechatbase;

/** The delegate the WeChat entry activity hands WeChat's answers to. */
public final class WechatBaseConfig {
    private static volatile WechatDelegateBase delegate;

    private WechatBaseConfig() {
    }

    public static void setDelegate(WechatDelegateBase delegate) {
        WechatBaseConfig.delegate = delegate;
    }

    public static WechatDelegateBase getDelegate() {
        return delegate;
    }

    /** Receives WeChat's answer to a request. */
    public interface WechatDelegateBase {
        void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp);
    }
}
