package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationBiz;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.ModifyDestResultPushMsgParser;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.util.ToastUtil;

/**
 * 修改终点卡片：乘客请求到达时展示卡片并倒计时，司机同意或拒绝后把答复发给服务端；倒计时结束或乘客侧已有结果时收起卡片。
 */
public class ModifyDestinationPresenter extends IPresenter<IModifyDestinationCardView> {

    private static final String TAG = "ModifyDestinationPresenter -> ";

    private final ModifyDestinationCardComponent.VisibleController visibleController;
    private final ModifyDestinationBiz biz = new ModifyDestinationBiz();
    private RequestModifyDestinationModel model;
    private PauseEnableLocalCountDownTimer timer;
    private Object requestTag;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ModifyDestinationHelper.ACTION_REQUEST_MODIFY_DESTINATION.equals(intent.getAction())) {
                Object data = intent.getSerializableExtra(ModifyDestinationHelper.EXTRA_DATA_MODEL);
                if (data instanceof RequestModifyDestinationModel) {
                    showRequest((RequestModifyDestinationModel) data);
                }
            } else {
                // 乘客侧已有结果（或司机答复已生效）：同一请求的卡片收起
                ModifyDestinationResultModel result = ModifyDestinationHelper.getResultModel(intent);
                if (result != null && model != null && TextUtils.equals(result.oid, model.oid)) {
                    hideCard();
                }
            }
        }
    };

    public ModifyDestinationPresenter(Context context, ModifyDestinationCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        BroadcastUtil.registerReceiver(receiver, ModifyDestinationHelper.ACTION_REQUEST_MODIFY_DESTINATION,
                ModifyDestinationHelper.ACTION_DESTINATION_MODIFIED_BY_PASSENGER);
    }

    /** 展示乘客的修改请求；新的请求替换正在展示的 */
    public void showRequest(RequestModifyDestinationModel request) {
        if (request == null || mView == null) {
            return;
        }
        stopTimer();
        model = request;
        mView.bindModel(request);
        mView.dismissDialog();
        visibleController.showCard();
        if (request.countDown > 0) {
            timer = new PauseEnableLocalCountDownTimer(request.countDown, millisUntilFinished -> {
                int sec = (int) (millisUntilFinished / 1000L);
                if (mView != null) {
                    mView.setCountDown(sec);
                }
                if (sec <= 0) {
                    Logger2.getLogger().info(TAG, "count down finished, oid = " + (model == null ? null : model.oid));
                    hideCard();
                }
            });
            timer.start();
        }
    }

    /** 司机同意修改 */
    public void onConfirm() {
        reply(ModifyDestinationBiz.STATUS_ACCEPT);
    }

    /** 司机拒绝修改 */
    public void onRefuse() {
        reply(ModifyDestinationBiz.STATUS_REJECT);
    }

    private void reply(final int acceptStatus) {
        final RequestModifyDestinationModel request = model;
        if (request == null) {
            return;
        }
        if (timer != null) {
            timer.pause();
        }
        requestTag = biz.replyModifyDestination(request.oid, request.updateId, acceptStatus,
                ModifyDestinationBiz.ROLE_DRIVER, new NetRequestCallback<ModifyDestinationReplyResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, ModifyDestinationReplyResponse response) {
                        requestTag = null;
                        if (response == null || response.errno != 0) {
                            onReplyFailed(request, response);
                            return;
                        }
                        if (response.data != null && acceptStatus == ModifyDestinationBiz.STATUS_ACCEPT) {
                            // 同意成功：订单终点按答复更新并刷新路线
                            new ModifyDestResultPushMsgParser().onModifyResult(response);
                        }
                        if (request == model) {
                            hideCard();
                        }
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse error) {
                        requestTag = null;
                        onReplyFailed(request, error);
                    }
                });
    }

    /** 答复失败：提示原因，卡片留着并继续倒计时 */
    private void onReplyFailed(RequestModifyDestinationModel request, BaseNetResponse response) {
        if (response != null && !TextUtils.isEmpty(response.errmsg)) {
            ToastUtil.showToast(response.errmsg);
        }
        if (request == model && timer != null && !timer.isDestroyed) {
            timer.startTimer();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }

    /** 收起卡片，恢复被隐藏的弹框 */
    public void hideCard() {
        stopTimer();
        if (model == null) {
            return;
        }
        model = null;
        visibleController.hideCard();
        if (mView != null) {
            mView.showDialog();
        }
    }

    public RequestModifyDestinationModel getModel() {
        return model;
    }

    @Override
    public void onDestroy() {
        BroadcastUtil.unregisterReceiver(receiver);
        stopTimer();
        if (requestTag != null) {
            biz.cancelRequest(requestTag);
            requestTag = null;
        }
        model = null;
    }
}
