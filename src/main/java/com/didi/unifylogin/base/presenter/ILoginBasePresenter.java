/*
 * Contract for login presenters: reading and setting the scene and its numeric code, moving
 * between LoginState pages, and handling a successful sign-in response. Since changeState
 * delegates to switchState, overriding switchState changes both.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBasePresenter {

    LoginScene getScene();

    void refresh();

    void handleState(LoginState state);

    void handleLoginSuccess(BaseLoginSuccessResponse response);

    void onStart();

    void setScene(LoginScene scene);

    int getSceneCode();

    void switchState(LoginState state);

    /** The same as {@link #switchState}, as the one-key page calls it. */
    default void changeState(LoginState state) {
        switchState(state);
    }
}
