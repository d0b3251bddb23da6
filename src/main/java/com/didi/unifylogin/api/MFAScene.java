package com.didi.unifylogin.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The scenes a multi-factor check is started for (ILoginActionApi.startMultiFactorAuth). */
@IntDef({MFAScene.SCENE_LOGIN, MFAScene.SCENE_MODIFY_PHONE, MFAScene.SCENE_MODIFY_PASSWORD, MFAScene.SCENE_CANCEL_ACCOUNT})
@Retention(RetentionPolicy.SOURCE)
public @interface MFAScene {
    int SCENE_LOGIN = 1;
    int SCENE_MODIFY_PHONE = 2;
    int SCENE_MODIFY_PASSWORD = 3;
    int SCENE_CANCEL_ACCOUNT = 4;
}
