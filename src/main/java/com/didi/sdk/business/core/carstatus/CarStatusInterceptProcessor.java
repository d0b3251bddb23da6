package com.didi.sdk.business.core.carstatus;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.core.carstatus.intercept.OrderBoomInterceptBizController;
import com.didi.sdk.business.core.carstatus.intercept.OrderBoomInterceptDialog;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.google.gson.Gson;

/**
 * Decides what the driver sees when a start-off or end-off answer carries an intercept: the new
 * strategy (intercept data with a dialog), the end-off intervene dialog, or the old strategy
 * (a plain alert with two links). The callback hears the outcome.
 */
class CarStatusInterceptProcessor {

    private static final String TAG = "CarStatusInterceptProcessor -> ";

    /** Button types of an intercept dialog (DialogButtonInfo.type). */
    static final int BUTTON_CONFIRM = 1;
    static final int BUTTON_CANCEL = 2;

    final AbsInterceptHandleStrategy boomStrategy = new OrderBoomInterceptStrategy();
    final AbsInterceptHandleStrategy newStrategy = new NewInterceptHandleStrategy();
    final AbsInterceptHandleStrategy interveneStrategy = new EndOffInterveneStrategy();
    final AbsInterceptHandleStrategy oldStrategy = new OldInterceptHandleStrategy();

    /**
     * Returns true when an intercept was shown. Without one the callback hears allowed for a
     * successful answer (errno 0) and blocked otherwise.
     */
    public boolean process(boolean isStartOff, @Nullable SetOnlineStatusResponse response, @Nullable Callback callback) {
        if (response != null) {
            if (boomStrategy.intercept(isStartOff, response, callback)
                    || newStrategy.intercept(isStartOff, response, callback)
                    || interveneStrategy.intercept(isStartOff, response, callback)
                    || oldStrategy.intercept(isStartOff, response, callback)) {
                Logger2.getLogger().info(TAG, "intercepted, startOff=" + isStartOff + ", errno=" + response.errno);
                return true;
            }
        }
        if (callback != null) {
            if (response != null && response.errno == 0) {
                callback.onAllowed(isStartOff);
            } else {
                callback.onBlocked(isStartOff);
            }
        }
        return false;
    }

    @Nullable
    static Activity topActivity() {
        Activity activity = ActivityStackHelper.getInstance().getTopActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /** Turns dialog button clicks into the confirm / cancel of a DialogCallback. */
    static DialogServiceProvider.ButtonClickCallback toClickCallback(final DialogServiceProvider.DialogCallback<Object> callback) {
        return (buttonType, schemeType, key) -> {
            if (buttonType == BUTTON_CONFIRM) {
                callback.onConfirm(null, null, key);
            } else if (buttonType == BUTTON_CANCEL) {
                callback.onCancel(null, key);
            }
        };
    }

    /**
     * Intercept data with a type: its dialog (hook_info, or one built from title, content and the
     * two button texts) is shown; confirming a start-off intercept starts off again, confirming an
     * end-off intercept of type 1 ends off.
     */
    static class NewInterceptHandleStrategy extends AbsInterceptHandleStrategy {

        @Override
        public boolean intercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            SetOnlineStatusResponse.InterceptData data = result == null ? null : result.interceptData;
            if (data == null || data.type == 0) {
                return false;
            }
            DialogServiceProvider.DialogInfo info = dialogInfoOf(data);
            Activity activity = topActivity();
            if (info == null || activity == null) {
                return false;
            }
            DialogServiceProvider.DialogCallback<Object> dialogCallback = isStartOff
                    ? handleStartOffIntercept()
                    : handleEndOffIntercept(data);
            EndOffInterveneDialog.setShowing(!isStartOff);
            if (DialogService.getInstance().showDialog(activity, info, toClickCallback(dialogCallback)) == null) {
                EndOffInterveneDialog.setShowing(false);
                return false;
            }
            if (callback != null) {
                callback.onBlocked(isStartOff);
            }
            return true;
        }

        DialogServiceProvider.DialogCallback<Object> handleStartOffIntercept() {
            return new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure();
        }

        DialogServiceProvider.DialogCallback<Object> handleEndOffIntercept(SetOnlineStatusResponse.InterceptData data) {
            return new CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(data);
        }

        @Nullable
        static DialogServiceProvider.DialogInfo dialogInfoOf(SetOnlineStatusResponse.InterceptData data) {
            if (data.hookInfo != null && data.hookInfo.dialogInfo != null) {
                return data.hookInfo.dialogInfo;
            }
            if (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.content)) {
                return null;
            }
            DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                    .setTitle(data.title)
                    .setContent(data.content)
                    .setCancelable(false);
            if (!TextUtils.isEmpty(data.button_continue)) {
                builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(data.button_continue).setType(BUTTON_CONFIRM).setHighlight(true).build());
            }
            if (!TextUtils.isEmpty(data.button_cancel)) {
                builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(data.button_cancel).setType(BUTTON_CANCEL).build());
            }
            return builder.build();
        }
    }

    /**
     * An end-off refused during an order boom (data.boom_hook_info): the boom intercept with the
     * privileges and the countdown. Ending off anyway asks again without the checks passed; keeping
     * on listening or closing sends nothing.
     */
    static class OrderBoomInterceptStrategy extends AbsInterceptHandleStrategy {

        @Override
        public boolean intercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            SetOnlineStatusResponse.InterceptData data = result == null ? null : result.interceptData;
            if (isStartOff || data == null || result.errno == 0 || data.boomHookInfo == null) {
                return false;
            }
            Activity activity = topActivity();
            if (!(activity instanceof FragmentActivity)
                    || !OrderBoomInterceptDialog.show((FragmentActivity) activity, data.boomHookInfo, new BoomChoice())) {
                return false;
            }
            if (callback != null) {
                callback.onBlocked(false);
            }
            return true;
        }

        static final class BoomChoice implements OrderBoomInterceptDialog.OnDialogListener {
            @Override
            public void onClick(int type, Bundle bundle) {
                OrderBoomInterceptDialog.setOnDialogListener(null);
                Logger2.getLogger().info(TAG, "order boom intercept, button " + type);
                if (OrderBoomInterceptBizController.getInstance().dispatch(type, bundle)) {
                    return;
                }
                if (type == OrderBoomInterceptDialog.BUTTON_END_OFF) {
                    OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
                    service.endOff(OnlineStateBusinessServiceProvider.EndOffParams.buildEndOffRequest(service.getEndOffParams()));
                }
            }
        }
    }

    /** An end-off the server steps in on (remind_data): the intervene dialog. */
    static class EndOffInterveneStrategy extends AbsInterceptHandleStrategy {

        @Override
        public boolean intercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            if (isStartOff || result == null || result.offInterveneData == null || topActivity() == null) {
                return false;
            }
            EndOffInterveneDialog.show(new Gson().toJson(result.offInterveneData));
            if (callback != null) {
                callback.onBlocked(false);
            }
            return true;
        }
    }

    /** The old alert (auth_data): a text with a left and a right link. */
    static class OldInterceptHandleStrategy extends AbsInterceptHandleStrategy {

        @Override
        public boolean intercept(boolean isStartOff, @Nullable SetOnlineStatusResponse result, @Nullable Callback callback) {
            SetOnlineStatusResponse.SetOnlineStatusData data = result == null ? null : result.data;
            Activity activity = topActivity();
            if (data == null || TextUtils.isEmpty(data.content) || activity == null) {
                return false;
            }
            showDialog(activity, data);
            if (callback != null) {
                callback.onBlocked(isStartOff);
            }
            return true;
        }

        void showDialog(Activity activity, SetOnlineStatusResponse.SetOnlineStatusData data) {
            KfDialog dialog = new KfDialog(activity);
            dialog.setTitleText(data.title);
            dialog.setContentText(data.content);
            dialog.setLeftButton(data.left_text);
            dialog.setRightButton(data.right_text);
            dialog.setListener(new CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(data, dialog, activity));
            dialog.show(false);
        }
    }

    /** The end-off intercept dialog as OnlineStateBusinessServiceProvider hands it out. */
    static final OnlineStateBusinessServiceProvider.InterceptDialog INTERCEPT_DIALOG = () -> EndOffInterveneDialog.showing
            || OrderBoomInterceptDialog.isShowing();
}
