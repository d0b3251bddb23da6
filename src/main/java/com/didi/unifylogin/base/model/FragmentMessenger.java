package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * What the pages of one login flow hand on to each other: the phone number, the code or
 * password typed, and the scene the flow runs for.
 */
public class FragmentMessenger implements Serializable {
    public String phone;
    public String code;
    public String password;
    public String token;
    public String sign;
    public boolean voiceSupport;
    public LoginScene scene = LoginScene.SCENE_LOGIN;

    public String getPhone() {
        return phone;
    }

    public FragmentMessenger setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginScene getScene() {
        return scene;
    }

    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene;
        return this;
    }

    /** What the next prompt page (set-cell error, ...) shows. */
    public com.didi.unifylogin.base.net.pojo.entity.PromptPageData promptPageData;

    public com.didi.unifylogin.base.net.pojo.entity.PromptPageData getPromptPageData() {
        return promptPageData;
    }

    public FragmentMessenger setPromptPageData(com.didi.unifylogin.base.net.pojo.entity.PromptPageData promptPageData) {
        this.promptPageData = promptPageData;
        return this;
    }

    /** Set on the phone page opened after a third-party sign-in: the number typed there binds that account. */
    public boolean thirdPartyMode;

    /** The third-party account (platform, openid, token) the phone page binds, or null. */
    public ThirdPartyInfo thirdPartyInfo;

    public FragmentMessenger setThirdPartyMode(boolean thirdPartyMode) {
        this.thirdPartyMode = thirdPartyMode;
        return this;
    }

    public boolean isThirdPartyMode() {
        return thirdPartyMode;
    }

    public ThirdPartyInfo getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    public FragmentMessenger setThirdPartyInfo(ThirdPartyInfo thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
        return this;
    }

    /** The backend's hint for the ID-number field of the certification page (from its action), or null. */
    public String certificationHint;

    public String getCertificationHint() {
        return certificationHint;
    }

    public FragmentMessenger setCertificationHint(String certificationHint) {
        this.certificationHint = certificationHint;
        return this;
    }

    /** What the host's face verification answered for this flow (its session id), or null before it ran. */
    public String faceResult;

    public String getFaceResult() {
        return faceResult;
    }

    public FragmentMessenger setFaceResult(String faceResult) {
        this.faceResult = faceResult;
        return this;
    }
}
