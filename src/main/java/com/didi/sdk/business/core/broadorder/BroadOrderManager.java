/*
 * Coordinates a pushed broadcast order from arrival to result on the driver side. New orders go
 * through handleNewOrder, which reports a filter event, filters the order, caches it and hands it
 * to the puller. When the puller finds the order, a worker thread shows it, either through the
 * top-speed processor or by scheduling a delayed voice prompt and the flavor-specific display.
 * Results reported through the cache's result listener clear the cache, stop any pending pull and
 * notify the single Listener. One shared instance holds the config, cache, puller and
 * recoveryPending flag that all these paths read and change.
 */
package com.didi.sdk.business.core.broadorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.LoginInfo;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.RecoveryRegistry;
import com.didi.sdk.business.api.ToggleApi;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderAction;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.filter.BroadOrderFilter;
import com.didi.sdk.business.core.broadorder.filter.api.ListenNewOrderFilter;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.push.BizBroadOrderPushReceiver;
import com.didi.sdk.business.core.broadorder.push.BizOrderCancelledPushReceiver;
import com.didi.sdk.business.core.broadorder.push.BizOrderStriveFailDiPushListener;
import com.didi.sdk.business.core.broadorder.push.BizOrderStriveSucceedDiPushListener;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.DriverBroadcastOrderExtraInfo;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.tools.AudioManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.NotificationUtil;
import com.didi.sdk.foundation.tools.TtsHelper;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.apollo.sdk.IExperiment;
import com.squareup.wire.Message;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import qg.PushClient;
import sg.RecoveryCallbacks;
import sg.ServiceLocator;
import wg.FloatWindowHelper;

/**
 * Eager singleton: the static initializer builds the only instance, and the private constructor
 * wires the parts together and registers receivers and listeners.
 */
public class BroadOrderManager {

    public static final BroadOrderManager INSTANCE;

    public static final String TAG = "BroadOrderManager -> ";

    public final BroadOrderConfig config;
    public final BroadOrderFilter filter;
    public final BroadOrderCache cache;
    public final BroadOrderPuller puller;
    public final TopSpeedOrderProcessor topSpeedProcessor;

    public final BizBroadOrderPushReceiver newOrderPushReceiver;
    public final BizOrderCancelledPushReceiver orderCancelledPushReceiver;
    public final BizOrderStriveFailDiPushListener striveFailPushListener;
    public final BizOrderStriveSucceedDiPushListener striveSucceedPushListener;
    /**
     * The last scheduled voice task, kept so that a newer order can cancel it; null until the
     * first non-top-speed order is shown.
     */
    public BroadOrderManagerPlayTTsTask playTTsTask = null;

    static {
        INSTANCE = new BroadOrderManager();

    }

    /**
     * Stays true until recovery has either resumed or dropped the locally saved order, so that the
     * recovery outcome acts on that order at most once.
     */
    public boolean recoveryPending = true;

    private BroadOrderManager() {
        this.config = new BroadOrderConfig();
        this.filter = new BroadOrderFilter();
        // The cache needs config, and the puller and top-speed processor need the cache, so the
        // fields must be built in this order.
        this.cache = new BroadOrderCache(config);
        // The puller reports back here; every outcome stops the puller, and the finishing outcomes
        // also reset config records and empty the cache.
        this.puller = new BroadOrderPuller(cache, new BroadOrderPuller.Callback() {
            @Override
            public void onStriveResult(
                    BroadOrderPuller puller,
                    @Nullable BroadOrderStriveResult striveResult) {
                Logger2.getInstance().log(TAG + "BroadOrderPuller -> onFinish: ");
                cache.notifyOrderChanged();
                config.resetRecords();
                BroadOrderManager.this.puller.stop();
                cache.clear();
            }

            @Override
            public void onCancelled() {
                config.resetRecords();
                BroadOrderManager.this.puller.stop();
                cache.clear();
            }

            @Override
            public void onBroadOrderFound(@NonNull BroadOrderPuller puller, BroadOrder order) {
                // The success time is recorded before anything else, and getOrderCacheTimeout
                // later returns it.
                config.recordBroadOrderSuccessTime();
                Logger2.getInstance().log(TAG + "BroadOrderPuller -> onSucceed: "
                        + order.mOid);
                BroadOrderTechOmegaUtil.updateFloatWindowState(
                        FloatWindowHelper.getInstance().isShowing(),
                        ActivityUtils.instance.isAppOnBackground(
                                ActivityProvider.getInstance().getAppContext()));
                // The puller is stopped before the order is handed on, so no further pull runs
                // while the order is being shown.
                BroadOrderManager.this.puller.stop();
                // Display and voice work runs through Schedulers.runOnWorker rather than inside
                // the puller's callback.
                Schedulers.runOnWorker(() -> handlePulledOrder(order));
            }

            public final void handlePulledOrder(BroadOrder order) {
                notifyOrderPullSucceed(order);
            }
        });
        this.topSpeedProcessor = new TopSpeedOrderProcessor(cache);
        this.newOrderPushReceiver = new BizBroadOrderPushReceiver();
        this.orderCancelledPushReceiver = new BizOrderCancelledPushReceiver();
        this.striveFailPushListener = new BizOrderStriveFailDiPushListener();
        this.striveSucceedPushListener = new BizOrderStriveSucceedDiPushListener();

        // Runs only after all four receivers exist; because the constructor registers them, push
        // and result handling start as soon as the class is initialised.
        registerPushReceivers();
        registerListeners();
    }

    public static BroadOrderManager getInstance() {
        return INSTANCE;
    }

    public final void registerListeners() {
        // Each result handler below reports its own fixed code to tracking, and all but
        // onRefuseFailed notify the Listener first.
        getOrderCache().addResultListener(new IBroadOrderCache.IOnBroadOrderResultListener() {

            @Override
            public void onOrderStrived(@NonNull BroadOrderStriveResult result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onOrderStrived received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(3, 1);
                cache.clear();
                // A result can arrive while a pull is still in progress; stopping the puller keeps
                // it from delivering an order that is already settled.
                if (puller.hasPendingRequest()) {
                    Logger2.getInstance().logWithTag(TAG, "LiveResultOrderStrived received && is pulling order-> reset puller");
                    puller.stop();
                }
            }

            @Override
            public void onOrderStriveSucceed(@NonNull BroadOrderStriveResult result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onStriveSucceed received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(0, 1);
                BroadcastUtil.sendBroadcast(BroadOrderAction.actionStriveSuccess);
                // The cached order is read before the cache is cleared, because the branches below
                // need it to decide whether to move straight to serving.
                BroadOrder cacheOrder = cache.getOrder();
                cache.clear();
                if (cacheOrder == null) {
                    return;
                }
                // Only a success for the same order id as the cached one acts further; a
                // mismatched or null id ends here with the cache already cleared.
                if (TextUtil.textEquals(cacheOrder.getOrderId(), result.getOrderID())) {
                    // For a plain order (normal, not top speed, not assigned), the fallback runs
                    // only while a pull is pending: it stops the pull, silences audio and TTS, and
                    // then serves the order.
                    if ((cacheOrder.isNormalOrder() && !cacheOrder.isTopSpeed() && !cacheOrder.isAssignedOrder())) {
                        if (puller.hasPendingRequest()) {
                            Logger2.getInstance().logWithTag(TAG, "拉单过程中-半指派默认成单流程，走兜底逻辑");
                            puller.stop();

                            AudioManager.getInstance().stopPlaying();
                            TtsHelper.stopTts();
                            topSpeedProcessor.processOrderToServing(cacheOrder);
                        }
                    } else if ((result.striveType == 1 || cacheOrder.isTopSpeed()) && cacheOrder.isAutoBroadOrder) {
                        topSpeedProcessor.processOrderToServing(cacheOrder);
                    }
                }
            }

            @Override
            public void onStriveFailed(@NonNull BroadOrderStriveResult result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onStrivedFailed received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(4, 1);
                cache.clear();
                if (puller.hasPendingRequest()) {
                    Logger2.getInstance().logWithTag(TAG, "LiveResultStrivedFailed received && is pulling order-> reset puller");
                    puller.stop();
                }
            }

            @Override
            public void onCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onOrderCanceledFromPush received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(2, 1);
                cache.clear();
                if (puller.hasPendingRequest()) {
                    Logger2.getInstance().logWithTag(TAG, "LiveResultOrderCanceledFromPush received && is pulling order-> reset puller");
                    puller.stop();
                }
            }

            @Override
            public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onOrderCanceledFromApi received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(1, 1);
                cache.clear();
                if (puller.hasPendingRequest()) {
                    Logger2.getInstance().logWithTag(TAG, "LiveResultOrderCanceledFromApi received && is pulling order-> reset puller");
                    puller.stop();
                }
            }

            @Override
            public void onRefuseSucceed(@NonNull BroadOrderRefuseResponse result) {
                notifyOrderChanged();
                Logger2.getInstance().logWithTag(TAG, "onRefuseSucceed received");
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(5, 1);
                cache.clear();
            }

            // A failed refusal is only tracked; the cached order and the listener are left as they
            // are.
            @Override
            public void onRefuseFailed(@NonNull BroadOrderRefuseResponse result) {
                BroadOrderBizOmegaUtil.broadcastNewOrderStriveResult(6, 1);
            }


        });

        // Recovery is registered here, after the result listener, so both are in place once the
        // constructor finishes.
        RecoveryRegistry.getInstance().register(new BroadOrderRecovery());
    }
    public BroadOrderConfig getBroadOrderConfig() {
        return config;
    }

    /**
     * Returns whether the given screen allows order filtering. A null activity allows it.
     * Otherwise the first matching rule wins, in this order: the ListenNewOrderFilter interface,
     * then the OrderFiltering annotation, then the Policy annotation. A screen that matches none
     * of them allows it.
     */
    public boolean isOrderFilterAllowed(Activity activity) {
        if (activity == null) {
            return true;
        }

        boolean allowed = true;

        if (activity instanceof ListenNewOrderFilter) {
            allowed = ((ListenNewOrderFilter) activity).isEnabled();
        } else if (activity.getClass().isAnnotationPresent(OrderFiltering.class)) {
            OrderFiltering of = activity.getClass().getAnnotation(OrderFiltering.class);
            if (OrderFilteringPolicy.DISCARD == of.value()) {
                allowed = false;
            }
        } else if (activity.getClass().isAnnotationPresent(BroadOrderServiceProvider.Policy.class)) {
            BroadOrderServiceProvider.Policy policy = activity.getClass().getAnnotation(BroadOrderServiceProvider.Policy.class);
            allowed = policy.policy() != BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD;
        }

        return allowed;
    }
    /**
     * Entry point for a newly pushed order; the filter report is sent before filtering, so it goes
     * out even for orders the filter drops.
     */
    public void handleNewOrder(BroadOrder order) {
        sendOrderFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());

        // Only when filterOrder returns false is the order tracked, cached and handed to the
        // puller.
        if (!filter.filterOrder(order)) {
            BroadOrderBizOmegaUtil.pullOrderEnable(order.getOrderId(), order.getPushToken());
            cache.setOrder(order);
            puller.handleBroadOrderReceived(order);
        }
    }

    /**
     * Adds a one-shot style recovery listener. The callback may be null. On success or timeout the
     * locally saved order resumes once, and on failure that order is dropped instead.
     */
    public void recoverOrder(BroadOrderBusinessServiceProvider.RecoveryCallback callback) {
        ServiceLocator.getInstance().getRecoveryService().addRecoveryListener(new RecoveryCallbacks.RecoveryListener() {
            @Override
            public void onRecoverSucceed() {
                if (callback != null) {
                    callback.onSuccess();
                }
                finishRecovery();
            }

            @Override
            public void onRecoverFailed(@NonNull String error) {
                if (callback != null) {
                    callback.onFailure();
                }
                // Clearing recoveryPending here also makes a later finishRecovery return early, so
                // a failed recovery never resumes the saved order.
                if (recoveryPending) {
                    recoveryPending = false;
                    cache.clear();
                }
            }

            @Override
            public void onRecoverTimeout() {
                if (callback != null) {
                    callback.onCancel();
                }
                finishRecovery();
            }

            // Resumes pulling the locally cached order once, after recovery finished
            public final void finishRecovery() {
                // A second success or timeout after the first one does nothing, because the flag
                // is already false.
                if (!recoveryPending) {
                    return;
                }
                recoveryPending = false;
                BroadOrder order = cache.getOrderFromLocal();
                if (order != null) {
                    cache.setOrder(order);
                    puller.handleBroadOrderReceived(order);
                }
            }
        });
    }

    @Nullable
    public TopSpeedInfo getTopSpeedInfo(@NonNull Intent intent) {
        return topSpeedProcessor.extractTopSpeedInfo(intent);
    }

    public boolean hasCurrentOrder() {
        return cache.getOrder() != null;
    }

    /** The broad-order part has an order to look after (one is cached). */
    public boolean isEnabled() {
        return hasCurrentOrder();
    }

    /** The order cache, where the pushed order waits for its result. */
    public BroadOrderCache orderStore() {
        return cache;
    }

    /** Shows the cached order again (after the app came back); a null order is ignored. */
    public void recoverBroadOrder(@Nullable BroadOrder order) {
        processOrderToBeShown(order);
    }


    /**
     * Pulling needs all four conditions: a cached order, no pending request, an inactive order
     * selector, and an order marked as an auto broad order. With no cached order the default of
     * true does not matter, because hasCurrentOrder is already false.
     */
    public boolean canPullOrder() {
        boolean autoBroadOrder = true;
        BroadOrder cacheOrder = cache.getOrder();
        if (cacheOrder != null) {
            autoBroadOrder = cacheOrder.isAutoBroadOrder;
        }
        return hasCurrentOrder() && !puller.hasPendingRequest()
                && !OrderSelectorApi.getState().isActive() && autoBroadOrder;
    }

    public final void registerPushReceivers() {
        PushClient.getInstance().registerReceiver(newOrderPushReceiver);
        PushClient.getInstance().registerReceiver(orderCancelledPushReceiver);
        PushClient.getInstance().registerReceiver(striveFailPushListener);
        PushClient.getInstance().registerReceiver(striveSucceedPushListener);
    }

    /**
     * Returns the last successful-pull time kept by config, which the puller callback records in
     * onBroadOrderFound.
     */
    public long getOrderCacheTimeout() {
        return config.getLastStriveOrderSuccessTime();
    }

    /**
     * Builds a filter report for the order, wraps it in a BinaryMsg and sends it as a no-response
     * request. Returns the push client's sequence id, or null when the order, its id or the login
     * token is missing, or when serialisation yields null.
     */
    public BigInteger sendOrderFilterRequest(BroadOrderI order, int type) {
        BigInteger seqId = null;
        if (order == null || TextUtil.isEmptyText(order.getOrderId())) {
            return seqId;
        }

        String orderId = order.getOrderId();
        LoginInfo.getInstance().getPhone();
        String token = LoginInfo.getInstance().getToken();

        if (TextUtil.isEmptyText(orderId) || TextUtil.isEmptyText(token)) {
            return seqId;
        }

        DriverFilterOrderReq.LastFilter.Builder filterBuilder = new DriverFilterOrderReq.LastFilter.Builder();
        filterBuilder.order_id(orderId);
        filterBuilder.filter_type(type);
        filterBuilder.broadcast_type(order.getPassengerCount());
        filterBuilder.history_num(order.getHistoryNum());
        // The page name is the top activity's local class name, or an empty string when there is
        // no top activity.
        Activity curActivity = ActivityProvider.getInstance().getTopActivity();
        if (curActivity != null) {
            filterBuilder.current_page(curActivity.getLocalClassName());
        } else {
            filterBuilder.current_page("");
        }

        Logger2.getInstance().log("Order Filter type:" + type + ":" + orderId + ":" + filterBuilder.current_page);

        // send_info carries the bytes of an extra-info message built with no fields set.
        byte[] sendInfoData = new DriverBroadcastOrderExtraInfo.Builder().build().toByteArray();

        filterBuilder.send_info(ByteString.of(sendInfoData, 0, sendInfoData.length));

        DriverFilterOrderReq.Builder builder = new DriverFilterOrderReq.Builder();
        // The phone is sent empty; only the token identifies the driver.
        builder.phone("");
        builder.token(token);
        builder.push_token(order.getPushToken());
        builder.lastFilter(filterBuilder.build());
        Message message = builder.build();

        BinaryMsg.Builder streamBuilder = new BinaryMsg.Builder();
        byte[] data = message.toByteArray();
        streamBuilder.payload(ByteString.of(data, 0, data.length));
        streamBuilder.type(DispatchMessageType.kDispatchMessageTypeDriverFilterOrderReq.getValue());

        byte[] subData = streamBuilder.build().toByteArray();
        if (subData == null) {
            return seqId;
        }
        // The outer message type marks a request that expects no response, so the only trace of
        // the send is the returned sequence id.
        int reqType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();

        seqId = PushClient.getInstance().sendMessage(reqType, subData);
        return seqId;
    }

    public final void notifyOrderPullSucceed(BroadOrder order) {
        Logger2.getInstance().logWithTag(TAG,
                "notifyOrderPullSucceed oid = " + (order != null ? order.getOrderId() : null));
        processOrderToBeShown(order);
    }

    /**
     * Shows an order that has been pulled or recovered; a null order is logged and ignored, and no
     * Listener is called.
     */
    public void processOrderToBeShown(BroadOrder order) {
        if (order == null) {
            Logger2.getInstance().logWithTag(TAG, "processBroadOrderToBeShown canceled. order is null");
            return;
        }
        notifyOrderChanged();
        if (order.isTopSpeed()) {
            Logger2.getInstance().logWithTag(TAG, "processOrderToBeShown -> TopSpeedProcessor.processOrderToServing");
            topSpeedProcessor.processOrderToServing(order);
        } else {
            AudioManager.getInstance().stopPlaying();
            TtsHelper.stopTts();

            Logger2.getInstance().logWithTag(TAG, "processOrderToBeShown -> FlavorBroadOrderManager.processBroadOrderToBeShown");
            // Cancelling the earlier task means only the newest order's prompt plays. For example,
            // if getSilentTimeMs() returns 2000 and a second order arrives 500 ms after the first,
            // the first prompt is cancelled and only the second plays, about 2000 ms after it
            // arrived.
            if (playTTsTask != null) {
                Schedulers.cancelTask(playTTsTask);
            }
            playTTsTask = new BroadOrderManagerPlayTTsTask(order);
            Schedulers.scheduleTask(playTTsTask, config.getSilentTimeMs());
            // The display starts right away, while the voice waits for the silent interval.
            FlavorBroadOrderManager.processBroadOrderToBeShown(order);
        }
    }

    /**
     * Plays the raw sound id (left out when it is 0) followed by the order's spoken text; with id
     * 0 and a null order the list passed to VoicePlayer is empty. Returns VoicePlayer's result.
     */
    public int playDefaultVoice(@Nullable BroadOrder order, @RawRes int id) {
        List<Object> items = new ArrayList<>();
        if (id != 0) {
            items.add(id);
        }
        if (order != null) {
            String ttsInfo =  order.mPlayTxt;
            // The extra info is appended after a space only when it is non-empty; for example,
            // mPlayTxt "A" with mExtraInfo "B" gives "A B", and with an empty mExtraInfo gives
            // "A".
            items.add(TextUtil.isEmptyText(order.mExtraInfo) ? ttsInfo : ttsInfo + " " + order.mExtraInfo);
        }

        return VoicePlayer.getInstance().play(items, 3);
    }

    @NonNull
    public BroadOrderCache getOrderCache() {
        return cache;
    }

    /**
     * Every path that does not play the guide prompt falls back to playDefaultVoice, so a voice
     * prompt is always attempted. This covers a missing or disabled toggle, both parameters off,
     * the app in the foreground, the notification-only case and any exception.
     */
    public int playGuideTtsAndShowNotification(BroadOrder order, @RawRes int id) {
        ToggleApi.IToggle toggle = ToggleManager.getInstance().get("hhdriver_broadorder_guide_tips");
        if (toggle == null || !toggle.isEnabled()) {
            Logger2.getInstance().logWithTag(TAG, "cancel playGuideTtsAndShowNotification.(apollo disallow)");
            return playDefaultVoice(order, id);
        }

        int playTTS = 0;
        int notify = 0;
        IExperiment experiment = toggle.getExperiment();

        if (experiment != null) {
            // Only a parameter value of exactly 1 enables a feature; 0, 2 or a missing value
            // leaves it off.
            playTTS = experiment.getIntParam("tts", 0) == 1 ? 1 : 0;

            notify = experiment.getIntParam("notification", 0) == 1 ? 1 : 0;
        }

        if (playTTS == 0 && notify == 0) {
            Logger2.getInstance().logWithTag(TAG, "cancel playGuideTtsAndShowNotification.(apollo params disallow)");
            return playDefaultVoice(order, id);
        }

        try {
            Context context = ActivityProvider.getInstance().getAppContext();
            // The guide notification and prompt are meant for the background only, so in the
            // foreground only the default voice plays.
            if (ActivityUtils.instance.isAppOnForeground(context)) {
                Logger2.getInstance().logWithTag(TAG, "cancel playGuideTtsAndShowNotification.(run on foreground)");
                return playDefaultVoice(order, id);
            }

            AppInfo appInfo = AppInfo.getInstance();
            String appName = appInfo.getAppName();
            String appPackage = appInfo.getPackageName();
            if (notify != 0) {
                Logger2.getInstance().logWithTag(TAG, "playGuideTtsAndShowNotification -> show notification");
                String text = context.getString(R.string.hh_broadorder__guide_notification, appName);

                // The action and category are built from the app's package name, so the
                // notification opens this app's own handler.
                Intent intent = new Intent(appPackage + ".intent.action.notify")
                        .addCategory(appPackage + ".intent.category.notify")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                NotificationUtil.NotificationParams params = new NotificationUtil.NotificationParams(
                        text, true, 0, 1, intent);

                // The notification id is the current time in milliseconds truncated to an int.
                NotificationUtil.showNotification((int) System.currentTimeMillis(), NotificationUtil.buildNotification(params));
            }

            // When TTS is enabled, the guide sentence is placed between the sound and the order
            // text, and this call's result is returned instead of the default voice.
            if (playTTS != 0) {
                Logger2.getInstance().logWithTag(TAG, "playGuideTtsAndShowNotification -> play tts");
                List<Object> items = new ArrayList<>();
                if (id != 0) {
                    items.add(id);
                }
                items.add(context.getString(R.string.hh_broadorder_guide_tts, appName));
                if (order != null) {
                    String ttsInfo =  order.mPlayTxt;
                    items.add(TextUtil.isEmptyText(order.mExtraInfo) ? ttsInfo : ttsInfo + " " + order.mExtraInfo);
                }

                return VoicePlayer.getInstance().play(items, 3);
            }

            // Reached when only the notification was enabled: the notification has been shown and
            // the default voice still plays.
            return playDefaultVoice(order, id);
        } catch (Exception e) {
            Logger2.getInstance().logError(TAG, "Failed to playGuideTtsAndShowNotification", e);
            return playDefaultVoice(order, id);
        }
    }

    /**
     * The delayed voice prompt for one order; it is inner so that it can use the cache and the
     * play methods.
     */
    public class BroadOrderManagerPlayTTsTask implements Runnable {

        public BroadOrder order;

        public BroadOrderManagerPlayTTsTask(BroadOrder order) {
            this.order = order;
        }

        @Override
        public void run() {
            // For an assigned (zhipai) order, null is passed, so no order text is spoken. The play
            // result is stored through setLastState on the cache.
            cache.setLastState(playGuideTtsAndShowNotification(order.isZhipai() ? null : order, 0));
        }
    }

    /** Hears the broad-order changes (an order shown, taken or gone), e.g. the home page. */
    public interface Listener {
        void onOrderChanged();
    }

    /**
     * Volatile so that a listener set on one thread is seen by the worker threads that call
     * notifyOrderChanged.
     */
    @Nullable
    public volatile Listener listener;

    /** The one listener; a new one replaces the old. */
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void notifyOrderChanged() {
        // The listener is read into a local once, so setting it to null between the check and the
        // call cannot cause a NullPointerException.
        Listener l = listener;
        if (l != null) {
            l.onOrderChanged();
        }
    }

    public BroadOrderManagerPlayTTsTask getPlayTTsTask() {
        return playTTsTask;
    }

}
