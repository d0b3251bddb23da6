/*
 * Drives the trip-end page: it fetches the final trip detail for an order and travel id, stores it
 * in one shared TripEndInfo, and redraws the activity's title bar and detail body. Two scene
 * values are kept. supportScene is fixed by setSupportScene and decides the finish button and the
 * reload scene, while scene is what gets rendered and can be replaced by the server response or by
 * onSceneChanged. onCreate registers a payment receiver that reloads the detail for the same
 * order. onDestroy cancels the pending request, hides loading, unregisters the receiver and drops
 * the view, after which the callbacks return early.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AppConfigManager;
import com.didi.sdk.business.api.HttpManager;
import com.didi.sdk.business.api.LoadingHelper;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.DialogHelper;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.TrackUtil;

import org.greenrobot.eventbus.EventBus;

public class TripEndPresenter implements TripEndContract.TripEndPresenter {
    public final TripEndInfo tripEndInfo = new TripEndInfo();
    /**
     * Rendered scene. setSupportScene sets it equal to supportScene, but it may diverge after
     * loadDetail or onSceneChanged.
     */
    public int scene = 1;
    public int supportScene = 1;
    public TripEndActivity view;
    /**
     * Handle of the detail request, kept so that onDestroy can cancel it; each loadDetail call
     * overwrites it.
     */
    public Object request;
    public String pageTitle;
    public final BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                String orderId = intent.getStringExtra("params_oid");
                // Defaults to -1 when the extra is absent, which counts as "not 1" in the toast
                // check below.
                int payStatus = intent.getIntExtra("params_pay_status", -1);
                String payTypeText = intent.getStringExtra("params_pay_type_txt");
                // Broadcasts for any other order are ignored, so a page reacts only to its own
                // payment.
                if (!TripEndPresenter.this.tripEndInfo.isSameOrder(orderId)) {
                    return;
                }
                Logger2.getLogger().info("onReceive ACTION_GOT_PAYMENT");
                TripEndPresenter tripEndPresenter = TripEndPresenter.this;
                // Reloads with supportScene rather than the rendered scene, so the scene is
                // resolved again from the entry scene.
                tripEndPresenter.loadDetail(tripEndPresenter.supportScene);
                // A toast appears only when the status is not 1 and a type text came with it; for
                // example, status -1 with text shows it, and status 1 never does.
                if (payStatus != 1 && !TextUtils.isEmpty(payTypeText)) {
                    ToastUtil.showToast(payTypeText);
                }
            }
        }
    };

    public TripEndPresenter(TripEndActivity tripEndActivity) {
        this.view = tripEndActivity;
        tripEndActivity.setPresenter(this);
    }

    @Override
    public int getScene() {
        return this.scene;
    }

    @Override
    public int getTitleResId() {
        return this.supportScene;
    }

    public final void showDetail() {
        TripEndActivity tripEndActivity = this.view;
        if (tripEndActivity != null) {
            tripEndActivity.renderDetail(getScene(), this.tripEndInfo);
        }
    }

    @Override
    public void onSceneAction(@NonNull String orderId, final int scene, String travelId) {
        this.tripEndInfo.setOrderId(orderId);
        this.tripEndInfo.setTravelId(travelId);
        loadDetail(scene);
    }

    @Override
    public boolean hasSupportScene() {
        return new TripEndController().isSupportScene(this.supportScene);
    }

    @Override
    public String getPageTitle() {
        // The title is resolved once and cached; an empty result is resolved again on the next
        // call.
        if (StringUtils.isEmpty(this.pageTitle) && this.view != null) {
            this.pageTitle = new TripEndController().resolveTitle(this.view, this.tripEndInfo.getPageTitle(), getScene());
        }
        return this.pageTitle;
    }

    public final View.OnClickListener createFinishListener() {
        // Returns null when the support scene has no finish button, and the title bar receives
        // that null.
        return new TripEndController().hasFinishButton(this.supportScene) ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TripEndPresenter.this.view != null) {
                    TripEndPresenter.this.view.finish();
                }
            }
        } : null;
    }

    public final void registerPaymentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_PAYMENT");
        BroadcastUtil.registerReceiver(this.paymentReceiver, intentFilter);
    }

    @Override
    @NonNull
    public TripEndInfo getTripEndInfo() {
        return this.tripEndInfo;
    }

    public final View.OnClickListener createCustomerLinkListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TripEndPresenter.this.view == null) {
                    return;
                }
                String customerPhone = AppConfigManager.getInstance().getCustomerConfig().getCustomerPhone();
                String customerLink = TripEndPresenter.this.tripEndInfo.getDetail().customerLink;
                Context context = view.getContext();
                // The order's own customer link, when present, overrides the configured customer
                // phone.
                if (!StringUtils.isEmpty(customerLink)) {
                    customerPhone = customerLink;
                }
                if (!StringUtils.isEmpty(customerPhone)) {
                    HttpManager.getInstance().callPhone(context, customerPhone);
                } else {
                    // The countdown is paused while the call dialog is open and is resumed only
                    // from onConfirm.
                    EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_PAUSE_RELATED"));
                    DialogHelper.showCallDialog(context, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            EventBus.getDefault().post(new CountdownStatusChange("COUNTDOWN_RESUME_RELATED"));
                        }
                    });
                }
                // Tracking runs after either branch, whether a call was placed or the dialog was
                // shown.
                TrackUtil.track(TripEndPresenter.this.view.getTrackSource(), TripEndPresenter.this.getTripEndInfo().getOrderId(), TripEndPresenter.this.getTripEndInfo().getTravelId(), TripEndPresenter.this.getTripEndInfo().getOrderStatus());
            }
        };
    }

    @Override
    public void loadDetail(final int scene) {
        if (this.view == null) {
            return;
        }
        // Loading is hidden in both callbacks and again in onDestroy, so it is also cleared when
        // the view is gone before a response arrives.
        LoadingHelper.getInstance().showLoading();
        final TripEndInfo tripEndInfo = getTripEndInfo();
        // The scene maps to two flags: scene 1 gives false,false; scene 2 gives true,false; scene
        // 3 gives true,true.
        this.request = new TripEndBiz().requestFinalDetail(tripEndInfo.getOrderId(), tripEndInfo.getTravelId(), scene != 1, scene == 3, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String id, NTripDetailResponse result) {
                if (TripEndPresenter.this.view == null) {
                    return;
                }
                LoadingHelper.getInstance().hideLoading();
                // A null result only clears loading and leaves the current content unchanged.
                if (result == null) {
                    return;
                }
                // A missing body or a non-zero errno is treated as fatal: the server message is
                // shown and the page closes.
                if (result.data == null || result.errno != 0) {
                    ToastUtil.showError(result.errmsg);
                    TripEndPresenter.this.view.finish();
                    return;
                }
                tripEndInfo.setDetail(result.data);
                TripEndPresenter tripEndPresenter = TripEndPresenter.this;
                // The rendered scene is resolved from the requested scene and the returned data
                // before refresh draws it.
                tripEndPresenter.scene = new TripEndController().resolveScene(scene, result.data);
                TripEndPresenter.this.refresh();
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse response) {
                if (TripEndPresenter.this.view == null) {
                    return;
                }
                LoadingHelper.getInstance().hideLoading();
                // With a null error response, loading is cleared but the page stays open with
                // whatever was shown.
                if (response != null) {
                    ToastUtil.showError(response.errmsg);
                    TripEndPresenter.this.view.finish();
                }
            }
        });
    }

    public final void updateTitleBar() {
        TripEndActivity tripEndActivity = this.view;
        if (tripEndActivity == null) {
            return;
        }
        tripEndActivity.setTitleBar(getPageTitle(), createFinishListener(), createCustomerLinkListener());
    }

    @Override
    public boolean setSupportScene(int scene) {
        // Only scenes 1, 2 and 3 are accepted, and both fields are set together so the rendered
        // scene restarts from the support scene; any other value is logged and leaves both fields
        // unchanged.
        if (1 == scene || 2 == scene || 3 == scene) {
            this.scene = scene;
            this.supportScene = scene;
            return true;
        }
        Logger2.getLogger().info("TripEndPresenter [setSupportScene] unknown " + scene);
        Logger2.getLogger().debug("TripEndPresenter [setSupportScene] unknown " + scene);
        return false;
    }

    public final void refresh() {
        if (this.view == null) {
            return;
        }
        // The title bar is drawn first, then the body; both read the current scene and
        // tripEndInfo.
        updateTitleBar();
        showDetail();
    }

    @Override
    public boolean canHandleScene(int scene) {
        return new TripEndController().isSupportScene(scene);
    }

    @Override
    public void onSceneChanged(final int newScene) {
        // Changes only the rendered scene; supportScene, and with it the finish button and the
        // reload scene, stays as set.
        this.scene = newScene;
        refresh();
    }

    @Override
    public boolean shouldShowButtons() {
        return new TripEndController().hasFinishButton(this.supportScene);
    }

    @Override
    public void onCreate() {
        registerPaymentReceiver();
    }

    @Override
    public void onDestroy() {
        // The request is cancelled and the view cleared, so any callback that still arrives sees a
        // null view and returns without rendering.
        NetRequestManager.getInstance().cancelRequest(this.request);
        this.request = null;
        LoadingHelper.getInstance().hideLoading();
        BroadcastUtil.unregisterReceiver(this.paymentReceiver);
        this.view = null;
    }
}
