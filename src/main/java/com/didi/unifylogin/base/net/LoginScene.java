package com.didi.unifylogin.base.net;

/**
 * Why a login request is made; its number goes to the backend as the request's scene.
 */
public enum LoginScene {
    SCENE_UNDEFINED(0),
    SCENE_LOGIN(1),
    SCENE_PWD_LOGIN(2),
    SCENE_FORGETPWD(3),
    SCENE_RESET_PWD(4),
    SCENE_LOGINOUT(5);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public int getSceneId() {
        return sceneNum;
    }
}
