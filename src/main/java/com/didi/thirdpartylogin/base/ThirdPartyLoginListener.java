/*
 * Callback for one login attempt; AbsThirdPartyLoginBase.notifySuccess calls the token-and-openId
 * overload.
 */
package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

public interface ThirdPartyLoginListener {
    void onSuccess(String accessToken, String openId);

    void onSuccess(ThirdPartyLoginResp thirdPartyLoginResp);

    void onFailure(Exception e);
}
