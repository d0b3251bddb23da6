package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.peltelin.driver.order_serving.carpool.util.ServingInterceptUtil;

/**
 * 服务中的拦截：弹窗类拦截在当前页面上展示服务端下发的弹窗，刷脸拦截交给 ServingInterceptUtil
 */
public final class InterceptHelper {

    private static final String TAG = "InterceptHelper -> ";

    private InterceptHelper() {
    }

    /**
     * @return 是否已展示拦截弹窗
     */
    public static boolean handle(InterceptModel model) {
        if (model == null) {
            return false;
        }
        if (model.type == InterceptModel.TYPE_FACE_VERIFY) {
            // 刷脸拦截：通过后清除拦截数据，未通过时离开服务页
            Activity activity = ActivityRouter.getInstance().currentActivity();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            ServingInterceptUtil.Companion.doIntercept(activity, model);
            return true;
        }
        switch (model.type) {
            case InterceptModel.TYPE_DIALOG_IMAGE:
            case InterceptModel.TYPE_DIALOG:
            case InterceptModel.TYPE_DIALOG_AMOUNT:
                break;
            default:
                Logger2.getLogger().info(TAG, "intercept type not shown as dialog: " + model.type);
                return false;
        }
        if (model.dialogInfo == null) {
            return false;
        }
        Activity activity = ActivityRouter.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            Logger2.getLogger().info(TAG, "no page to show the intercept dialog");
            return false;
        }
        model.intercepted = DialogManager.getInstance().show(activity, model.dialogInfo) != null;
        return model.intercepted;
    }
}
