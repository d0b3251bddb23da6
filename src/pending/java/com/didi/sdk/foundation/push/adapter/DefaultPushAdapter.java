/*
 * Gives the push channel the token, user, phone, login and app-type data it asks for, read from
 * PushEnvironment; most values pass through unchanged.
 */
package com.didi.sdk.foundation.push.adapter;

import com.didi.sdk.foundation.push.PushEnvironment;
import com.didi.sdk.messagecenter.PushAdapter;

import java.util.Objects;

/**
 * 推送通道 sdk的使用方接入适配器
 * 默认实现
 */
public class DefaultPushAdapter extends PushAdapter {

    @Override
    public String getToken() {
        return PushEnvironment.getToken();
    }

    /**
     * For example a stored id of "0" is reported as "", while "42" is returned as is.
     */
    @Override
    public String getUserId() {
        // "0" 表示没有用户，返回空串
        return Objects.equals(PushEnvironment.getUserId(), "0") ?
                "" : PushEnvironment.getUserId();
    }

    @Override
    public String getPhone() {
        return PushEnvironment.getPhone();
    }

    @Override
    public boolean isLoggedIn() {
        return PushEnvironment.isLoggedIn();
    }

    @Override
    public String getAppType() {
        // The value is converted with String.valueOf because the adapter must report the app type
        // as text.
        return String.valueOf(PushEnvironment.getAppType());
    }
}
