/*
 * Drives the passenger card of the order-serving page by pushing the current order, its pickup or
 * drop-off address and a status text into the view, and by refreshing them when local broadcasts
 * report order-state, charging or address changes. Status-bar messages come from
 * StatusDataManager, either through a request callback or through its new-message listener, and
 * are keyed by the current sceneType and order id. Each message is spoken at most once per scene
 * in a row and shown only when it is not older than the order's status and differs in scene from
 * the one last shown. onCreate registers the receiver and listener and binds the order; onDestroy
 * unregisters them and clears mView. A nested PassengerCardTopPresenter follows the same page
 * lifecycle and receives the order id on status changes.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ImServiceHelper;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.TtsServiceHelper;
import com.didi.sdk.business.api.VoiceServiceHelper;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.IBottomBar;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusDataManager;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.util.StringUtils;

import app.AppContextHolder;

/**
 * Presenter for IPassengerInfoView. The public fields below are shared state read and written by
 * the broadcast receiver, the status listener, the request callbacks and the view-facing methods,
 * all on whatever thread delivers them.
 */
public class PassengerInfoPresenter extends IPresenter<IPassengerInfoView> implements ServingConstant {

    public static final String TAG = "BottomBarPresenter";
    /**
     * These values are sent as the scene argument of StatusDataManager requests; only the
     * broadcast receiver assigns them to sceneType.
     */
    public static final int SCENE_ORDER_STATUS_CHANGED = 1;     //订单状态变化
    public static final int SCENE_END_CHARGE_SUCCESS = 2;       //结束计费成功
    public static final int SCENE_ARRIVAL_REMIND = 5;           //司机到达目的地
    public static final int SCENE_STAY_NEAR_END = 15;           //在终点阈值范围内停留超时，未结束计费
    public static final int SCENE_FAR_FROM_END = 16;            //距离终点超过阈值，未结束计费

    /**
     * Only its sceneId is read, by isSameScene, and it is never reset, so a message keeps being
     * skipped while it has the same scene as the last one spoken.
     */
    public MsgBoxData.GetMsgBox lastTtsMsg;                     //上次播放tts的msg
    /**
     * Reset to null on every order-status change so that the first message for the new state is
     * shown even if its scene repeats.
     */
    public MsgBoxData.GetMsgBox lastRefreshMsg;                 //上次刷新状态栏文案的msg
    /**
     * Keeps its last value between broadcasts, so later requestMsg calls reuse it until an
     * order-status change sets it back to 1.
     */
    public int sceneType = SCENE_ORDER_STATUS_CHANGED;          //场景id值,进入页面时默认为1
    /**
     * Written only through bindOrderInfo; stays null until refreshOrderView finds an order in
     * status 1, 2 or 4, and keeps its old value when a later refresh fails.
     */
    public NOrderInfo orderInfo;
    /**
     * Its receiver is registered in setupStatusListener and released in onDestroy through destroy.
     */
    public StatusDataManager statusDataManager = new StatusDataManager();

    /**
     * Created with the page context; its view is supplied through bindCardTopView, and the
     * receiver writes the order id to that view and to its model.
     */
    public final PassengerCardTopPresenter cardTopPresenter;
    public IBottomBar bottomBar;

    public PassengerInfoPresenter(Context context) {
        super(context);
        cardTopPresenter = new PassengerCardTopPresenter(context);
    }

    /**
     * 订单状态广播接收，刷新界面
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents or intents without an action are ignored before the switch.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            Logger2.getInstance().info(TAG, "\u5e7f\u64adaction\uff1a" + action);
            if (StringUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                // Clears the navigating flag as soon as the status change is announced, before the
                // new state arrives.
                case "action_order_status_pre_changed":
                    mView.setNaving(false);
                    break;
                // Resets the scene to 1 so the status bar text is fetched for the new order state.
                // The orderId lines below are skipped while refreshOrderView has not set orderInfo.
                case "action_order_status_changed":
                    // The text is hidden until the request below finishes; both the success and
                    // failed callbacks make it visible again.
                    mView.setMsgBoxTextVisibility(false);
                    sceneType = SCENE_ORDER_STATUS_CHANGED;
                    lastRefreshMsg = null;
                    requestMsgWithCallback();
                    refreshOrderView();
                    // Runs after refreshOrderView because it reads the orderInfo field that
                    // bindOrderInfo has just set.
                    updateContactButton();
                    Logger2.getInstance().debug("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                    if (orderInfo != null) {
                        cardTopPresenter.getView().setOrderId(orderInfo.getOrderId());
                        cardTopPresenter.getModel().updateOrderId(orderInfo.getOrderId());
                    }
                    break;
                case "action_end_charge_success":
                    // Uses requestMsg, which passes no callback, so the reply is not handled in
                    // this class.
                    sceneType = SCENE_END_CHARGE_SUCCESS;
                    requestMsg();
                    break;
                case "action_arrival_destination_remind":
                    sceneType = SCENE_ARRIVAL_REMIND;
                    requestMsg();
                    break;
                case "action_end_charge_behavior_timeout":
                    // A missing extra yields 3, and any value other than 1 or 2 leaves sceneType
                    // unchanged and sends no request.
                    int behaviorEnum = intent.getIntExtra("behavior", 3);
                    Logger2.getInstance().info(TAG, "\u4e0a\u62a5\uff1abehaviorEnum" + behaviorEnum);
                    if (behaviorEnum == 1) {
                        sceneType = SCENE_STAY_NEAR_END;
                        Logger2.getInstance().info(TAG, "\u5728\u8ba2\u5355\u7ec8\u70b9\u7684\u8ddd\u79bb\u9608\u503c\u8303\u56f4\u5185\u8fde\u7eed\u505c\u7559\u4e86\u6307\u5b9a\u65f6\u957f\uff0c\u672a\u7ed3\u675f\u8ba1\u8d39\uff0ctype=" + sceneType);
                        requestMsg();
                    } else if (behaviorEnum == 2) {
                        sceneType = SCENE_FAR_FROM_END;
                        Logger2.getInstance().info(TAG, "\u4e0e\u8ba2\u5355\u7ec8\u70b9\u7684\u8ddd\u79bb\u8d85\u8fc7\u4e86\u9608\u503c\uff0c\u672a\u7ed3\u675f\u8ba1\u8d39\uff0ctype=" + PassengerInfoPresenter.this.sceneType);
                        requestMsg();
                    }
                    break;
                case "action_destination_modified_by_passenger":
                    ModifyDestinationResultModel resultModel = ModifyDestinationHelper.getResultModel(intent);
                    // Only accepted changes update the hint; a rejected or unparsable result
                    // leaves the card as it is.
                    if (resultModel != null && resultModel.isAccept) {
                        mView.showPassengerHint(resultModel.toAddress);
                        cardTopPresenter.getArrivePointPresenter().refresh();
                    }
                    break;
                case "action_departure_modified_by_passenger":
                    ModifyDepartureResultModel result = ModifyDepartureHelper.parseModifyDepartureResult(intent);
                    if (result != null && result.getDepartureInfo() != null) {
                        mView.showPassengerHint(result.getDepartureInfo().getAddress());
                    }
                    break;
                case "action_refresh_passenger_card_view":
                    // Reads the order from OrderCache rather than the orderInfo field, so the card
                    // reflects the cache even when the field is stale.
                    mView.showOrderInfo(OrderCache.getInstance().getCurrentOrder());
                    break;
                default:
                    break;
            }
        }
    };

    private void registerReceiver() {
        // The eight actions here match the eight cases handled in onReceive; an action added to
        // one must be added to the other.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_pre_changed");
        filter.addAction("action_order_status_changed");
        filter.addAction("action_end_charge_success");
        filter.addAction("action_destination_modified_by_passenger");
        filter.addAction("action_end_charge_behavior_timeout");
        filter.addAction("action_arrival_destination_remind");
        filter.addAction("action_departure_modified_by_passenger");
        filter.addAction("action_refresh_passenger_card_view");

        // Registered on the application context's LocalBroadcastManager, so only in-process local
        // broadcasts reach it; onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(receiver, filter);
    }

    public final void setupStatusListener() {
        statusDataManager.registerReceiver();
        // Each new message goes through playTts and then refreshStatusView, which keep separate
        // last-message state, so a message can be spoken without being shown or shown without
        // being spoken.
        StatusDataManager.OnReceiveNewMsgListener listener = new StatusDataManager.OnReceiveNewMsgListener() {
            @Override
            public void onNewMsg(MsgBoxData.GetMsgBox msgBox) {
                Logger2.getInstance().info(TAG, "onReceiveNewMsg " + msgBox);
                playTts(msgBox);
                refreshStatusView(msgBox);
            }
        };
        statusDataManager.setOnReceiveNewMsgListener(listener);
    }

    /**
     * 首次加载刷新界面
     *
     * @param savedInstanceState 界面侧所需参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is given to the view first, so view callbacks work before the order is
        // loaded.
        mView.setPresenter(this);
        //初始化广播,用于传递界面相关数据
        registerReceiver();
        setupStatusListener();
        //进入界面时，根据存储的当前订单刷新
        refreshOrderView();
        updateContactButton();
        if (cardTopPresenter != null) {
            cardTopPresenter.onCreatePage();
        }
    }

    public final void updateImSessionId() {
        // Does nothing until an order has been bound.
        if (orderInfo != null) {
            mView.setIMSessionId(ImServiceHelper.getInstance().getSessionId(orderInfo));
        }
    }


    private void refreshOrderView() {
        // This local shadows the field; the field is only replaced inside bindOrderInfo.
        NOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            // If the order cannot be read, the view and the orderInfo field keep their previous
            // state.
            return;
        }
        BottomBarModel model = new BottomBarModel();
        model.costVisible = true;
        // Returns null for statuses other than 1, 2 and 4; for example, status 3 yields null, so
        // nothing is bound and the old orderInfo stays.
        model = fillStatusText(model, orderInfo);
        if (model == null) {
            return;
        }
        bindOrderInfo(orderInfo, model);
    }

    /**
     * Fills costText in the given model from the order status and returns that same model, or null
     * when the status has no text.
     */
    private BottomBarModel fillStatusText(BottomBarModel model, NOrderInfo info) {
        switch (info.getOrderStatus()) {
            case 1:
                model.costText = StringUtils.getString(mContext, R.string.hh_main_trip_status_get_psnger_txt);
                break;
            case 2:
                model.costText = StringUtils.getString(mContext, R.string.hh_main_trip_status_wait_psnger_txt);
                break;
            case 4:
                model.costText = StringUtils.getString(mContext, R.string.hh_main_trip_status_send_psnger_txt);
                break;
            default:
                return null;
        }
        return model;
    }

    /**
     * 用户信息里显示当前订单
     */
    public final void bindOrderInfo(NOrderInfo orderRes, BottomBarModel model) {
        // The argument is stored even when null, after which updateImSessionId,
        // updateContactButton and onCallClick do nothing.
        orderInfo = orderRes;

        if (orderInfo != null) {
            Logger2.getInstance().debug(TAG, orderInfo.getOrderStatus() + "");
            // Statuses 1 and 2 show the departure address and status 4 the destination; any other
            // status keeps the current hint.
            switch (orderInfo.getOrderStatus()) {
                case 1:
                case 2:
                    mView.showPassengerHint(orderInfo.mFromAddr);
                    break;
                case 4:
                    mView.showPassengerHint(orderInfo.mToAddr);
                    break;
                default:
                    break;
            }
            mView.showLateControl(orderInfo.lateControl);
            mView.showTags(orderInfo.tagInfoList);
            mView.setPassengerPhone(orderInfo.orderCategoryIcon);
            mView.showOrderInfo(orderInfo);
        }

        if (model == null) {
            return;
        }

        // An empty costText leaves the passenger name field unchanged.
        if (!StringUtils.isEmpty(model.costText)) {
            mView.setPassengerName(model.costText);
        }


        // Reads OrderCache again instead of orderRes, so the serial broadcast depends on the
        // cached order only.
        NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        if (info != null && !TextUtils.isEmpty(info.serialOid)) {
            // Copied into a local so that the lambda sends the value read here.
            String serialOid = info.serialOid;
            BroadcastUtil.sendBroadcast("action_serial_received_view_show",
                    intent -> putSerialOid(serialOid, intent));
        }

    }

    public static Intent putSerialOid(String serialOid, Intent intent) {
        // Intent.putExtra returns the same intent, so the caller gets its own intent back with the
        // serial id added.
        return intent.putExtra("param_serial_strive_oid", serialOid);
    }

    public final void refreshStatusView(MsgBoxData.GetMsgBox response) {
        if (shouldRefresh(response)) {
            // Recorded before showing, so the next message with the same scene is filtered out by
            // shouldRefresh.
            lastRefreshMsg = response;
            Logger2.getInstance().debug("StatusBarPresenter refreshStatusView");
            Logger2.getInstance().warn("StatusBarPresenter refreshStatusView");
            mView.showMsgText(StringUtils.formatText(response.text, true));
        }
    }

    /**
     * For example, with the current order at mStatus 4, a message with status 2 is rejected; one
     * with status 4 passes only if its sceneId differs from lastRefreshMsg's. A failure to read
     * the order also yields false.
     */
    public final boolean shouldRefresh(MsgBoxData.GetMsgBox response) {
        if (response == null) {
            return false;
        }
        //只处理不早于当前订单状态、且与上次刷新不同场景的msg
        CommonNOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (response.status >= orderInfo.mStatus) {
            return !isSameScene(response, lastRefreshMsg);
        }
        return false;
    }

    /**
     * Unlike shouldRefresh, this check does not compare the message with the order status, only
     * its scene with the last one spoken.
     */
    public final boolean shouldPlayTts(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        return !isSameScene(msgBox, lastTtsMsg);
    }

    /**
     * Returns false when either message is null, so the first message after a reset always counts
     * as a new scene; for example, sceneId 5 against a previous sceneId 5 returns true.
     */
    public final boolean isSameScene(MsgBoxData.GetMsgBox toRefreshMsg, MsgBoxData.GetMsgBox msgBox) {
        return toRefreshMsg != null && msgBox != null && toRefreshMsg.sceneId == msgBox.sceneId;
    }

    public final void playTts(MsgBoxData.GetMsgBox msgBox) {
        if (shouldPlayTts(msgBox)) {
            // Recorded before playback starts, so a repeated message with the same scene is not
            // spoken while this one is still playing.
            lastTtsMsg = msgBox;
            Logger2.getInstance().debug("StatusBarPresenter playTTS");
            Logger2.getInstance().warn("StatusBarPresenter playTTS");
            playMsg(msgBox);
        }
    }

    public final void playMsg(MsgBoxData.GetMsgBox response) {
        if (response == null) {
            return;
        }
        // broadcast_type 0 speaks the tts text and 2 plays voiceUrl; every other type is neither
        // spoken nor played, but it is still recorded as lastTtsMsg by playTts.
        switch (response.broadcast_type) {
            case 0:
                playTtsText(response);
                break;
            case 2:
                playVoiceUrl(response);
                break;
            default:
                break;
        }
    }

    public final void playTtsText(MsgBoxData.GetMsgBox response) {
        // A null statistics_content is replaced by empty event id and params.
        TtsServiceHelper.getInstance()
                .speak(response.tts, 3, null,
                        response.statistics_content == null ? "" : response.statistics_content.msg_event_id,
                        response.statistics_content == null ? "" : response.statistics_content.statis_params);
    }

    public final void playVoiceUrl(MsgBoxData.GetMsgBox response) {
        // Same empty-string fallback for statistics_content as in playTtsText.
        VoiceServiceHelper.getInstance()
                .playUrl(response.voiceUrl, 3,
                        response.statistics_content == null ? "" : response.statistics_content.msg_event_id,
                        response.statistics_content == null ? "" : response.statistics_content.statis_params);
    }

    public final void updateContactButton() {

        if (orderInfo == null) {
            return;
        }
        IMServiceProvider.ContactBtnControlInfo controlInfo;
        // With IM disabled, a control info built from 3 is used and the session id is not updated;
        // otherwise the order's own imControlInfo is passed on.
        if (!ImServiceHelper.getInstance().isImEnabled()) {
            controlInfo = new IMServiceProvider.ContactBtnControlInfo(3);
        } else {
            controlInfo = orderInfo.imControlInfo;
            updateImSessionId();
        }

        mView.setContactBtnControlInfo(controlInfo);
    }

    public void onImClick() {
        // Uses the cached order instead of the orderInfo field, so chat can open even before an
        // order has been bound.
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo == null) {
            return;
        }
        if (!ImServiceHelper.getInstance().isImEnabled()) {
            // When IM is disabled, a single-button dialog that dismisses on click is shown instead
            // of opening the chat.
            DialogServiceHelper.getInstance().showDialog(mContext, new DialogServiceProvider.DialogInfo.Builder().setTitle(mContext.getString(R.string.hh_main_driver_sdk_donot_im_msg)).setMessage(mContext.getString(R.string.hh_main_driver_sdk_donot_call_tips)).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(mContext.getString(R.string.i_know)).setDismissOnClick(true).build()).build());
            return;
        }
        ImServiceHelper.getInstance().openChat(mContext, orderInfo);
    }

    public void onCallClick() {
        if (orderInfo == null) {
            return;
        }
        Logger2.getInstance().warn("PassengerInfoPresenter tel call:  " + orderInfo.mOrderId);
        // The cast requires the presenter to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        OperateUtils.getInstance().makeCall((Activity) mContext, orderInfo.mOrderId);
    }

    public void setNaving(boolean isNaving) {
        mView.setNaving(isNaving);
    }

    @Override
    public void onResume() {
        // Re-syncs the cached order with the IM service each time the page resumes.
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null) {
            ImServiceHelper.getInstance().syncOrder(orderInfo);
        }
        if (cardTopPresenter != null) {
            cardTopPresenter.onResumePage();
        }
    }

    @Override
    public void onDestroy() {
        // The card-top presenter is torn down and the contact button hidden while mView is still
        // set; mView is cleared last because those calls need it.
        if (cardTopPresenter != null) {
            cardTopPresenter.onDestroyPage();
        }
        mView.hideContactButton();
        // Unregisters the same receiver instance that registerReceiver added, so no further
        // broadcasts reach this presenter.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(receiver);
        statusDataManager.destroy();
        this.mView = null;
    }


    public final void requestMsgWithCallback() {
        CommonNOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // failed checks mView because the reply can arrive after onDestroy has cleared it.
        IReqCallBack<MsgBoxData.GetMsgBox> callBack = new IReqCallBack<MsgBoxData.GetMsgBox>() {
            @Override
            public void success(MsgBoxData.GetMsgBox response) {
                refreshStatusView(response);
                mView.setMsgBoxTextVisibility(true);
            }

            @Override
            public void failed() {
                if (mView != null) {
                    mView.setMsgBoxTextVisibility(true);
                }
            }
        };
        // The reply is handled only by the callback; a failed request shows the current status
        // text again as it was.
        statusDataManager.getMsg(sceneType, orderInfo.mOrderId, callBack);
    }

    public final void requestMsg() {
        // Sends only the current sceneType and order id; nothing here waits for the reply, and a
        // failure to read the order sends no request.
        CommonNOrderInfo orderInfo;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        statusDataManager.requestMsg(sceneType, orderInfo.mOrderId);
    }

    public void bindCardTopView(PassengerCardTopViewLayout cardTopViewLayout) {
        // Must be called before the card top view is used, since the receiver reaches the view
        // through cardTopPresenter.getView().
        cardTopPresenter.setView(cardTopViewLayout);
    }


}
