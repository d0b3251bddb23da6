/*
 * Declares how a host drives a verification view: give it params and a callback, attach, detach,
 * read the selected channel, and hide it.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyViewContract {

    void setVerifyParam(VerifyParam verifyParam);

    void attachView();

    void detachView();

    void setVerifyCallback(VerifyCallback verifyCallback);

    int getCheckedChannelId();

    void hide();
}
