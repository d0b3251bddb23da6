/*
 * Drives the broadcast-order page: it exposes the order held by the shared cache as LiveData, runs
 * a per-second countdown, and starts grab, refuse or reject actions. The striver and refuser are
 * injected through bindStriver or attach, and reset, startGrabOrder and startRefuseOrder all call
 * them. For that reason one of those binding methods must run before any of them. Grabbing and
 * refusing first stop the countdown so that its finish callback cannot fire in the middle of an
 * action. onCleared unregisters the cache listener and stops the timer.
 */
package com.didi.sdk.business.core.broadorder.view;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderRefuser;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.tools.ToolsManager;
import com.didi.sdk.tools.utils.TickTimer;

public class BroadOrderViewModel extends ViewModel {

    public static final String TAG = "BroadOrderViewModel -> ";

    /**
     * The manager's shared cache, taken once at construction; the callbacks below write their
     * results into it.
     */
    public final BroadOrderCache cache;
    public final BroadOrderStriver.Callback striveCallback;
    public final BroadOrderRefuser.Callback refuseCallback;

    /**
     * Non-null only while a countdown is running; cancelCountDown sets it back to null.
     */
    public TickTimer countDownTimer;

    public BroadOrderStriver striver;
    public BroadOrderRefuser refuser;

    /** The held order, for the broad-order page; follows the cache's order changes. */
    private final MutableLiveData<BroadOrder> orderLiveData = new MutableLiveData<>();

    /**
     * The cache may report changes from any thread, so this listener uses postValue rather than
     * setValue.
     */
    private final IBroadOrderCache.IOnBroadOrderResultListener orderListener =
            new IBroadOrderCache.IOnBroadOrderResultListener() {
                @Override
                public void onOrderChanged(String orderId) {
                    orderLiveData.postValue(cache.getOrder());
                }
            };

    public BroadOrderViewModel() {
        cache = BroadOrderManager.getInstance().getOrderCache();
        striveCallback = new BroadOrderStriver.DefaultCallback(cache);
        refuseCallback = new BroadOrderRefuser.DefaultCallback(cache);
    }

    /** Holds the cache's order from the first call on (call on the main thread). */
    public LiveData<BroadOrder> getOrderLiveData() {
        // Registers only while nobody observes. Removing the listener before adding it keeps it
        // from being registered twice when this runs again after all observers have left.
        if (!orderLiveData.hasObservers()) {
            cache.removeResultListener(orderListener);
            cache.addResultListener(orderListener);
            // setValue gives new observers the current order right away; LiveData requires it to
            // be called on the main thread.
            orderLiveData.setValue(cache.getOrder());
        }
        return orderLiveData;
    }

    @Override
    protected void onCleared() {
        // Without this, the long-lived cache would keep a reference to this view model through the
        // listener.
        cache.removeResultListener(orderListener);
        cancelCountDown();
    }

    private static void log(String content) {
        Logger2.getInstance().log(content);
    }

    /** Whether the page showing the order may close it (the serving page's serial card sets it when hiding). */
    public boolean cancelable;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the timer, empties the cache if it holds an order, stops the striver and cancels the
     * refuser; striver must already be bound.
     */
    public void reset() {
        cancelCountDown();
        if (cache.getOrder() != null) {
            cache.clear();
        }
        striver.stopServing();
        refuser.cancel();

        ToolsManager.getInstance().cancel(16);
    }
    public void startGrabOrder(BroadOrderCheatModel model) {
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel grab order. (order is null)");
            return;
        }
        log(TAG + "startGrabOrder " + broadOrder.mOid);

        // Stopping the countdown first keeps its onFinish from running while the grab request is
        // in flight.
        cancelCountDown();
        striver.strive(broadOrder, model, striveCallback);
    }

    public void startRefuseOrder() {
        BroadOrder broadOrder = cache.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel refuse order. (order is null)");
            return;
        }
        log(TAG + "startRefuseOrder " + broadOrder.mOid);

        cancelCountDown();
        refuser.refuseOrder(broadOrder, true, refuseCallback);
    }

    /**
     * The reject request is sent with a null callback and is not awaited; reset then runs even
     * when there is no order.
     */
    public void rejectOrder(boolean bySystem) {
        BroadOrder order = cache.getOrder();
        if (order != null) {
            BroadOrderBiz.rejectOrder(order, bySystem, null);
        }
        reset();
    }

    /**
     * Sends the order to the filter as a new-order broadcast, then counts down mTWait seconds, or
     * 6 seconds if mTWait is not positive.
     */
    public void startCountDown(@NonNull CountDownListener listener) {
        BaseBroadOrder order = cache.getOrder();
        if (order == null) {
            log(TAG + "cancel startCountDown. (order is null)");
            return;
        }

        // apply order filter.
        BroadOrderManager.getInstance().sendOrderFilterRequest(order, DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue());

        startTimer(order.mTWait, order.mTWaitDesc, 6, listener);
    }


    /**
     * A new refuser is created on every bind, so any earlier refuser is dropped without being
     * cancelled.
     */
    public void bindStriver(@NonNull BroadOrderStriver striver) {
        this.striver = striver;
        this.refuser = new BroadOrderRefuser();
    }

    /** Binds the page's striver. */
    public void attach(@NonNull com.didi.sdk.business.core.broadorder.BroadOrderPageListener pageListener) {
        bindStriver(pageListener);
    }

    // 倒计时秒数: waitTime 不大于 0 时使用 defaultTime
    public void startTimer(int waitTime, final String desc, final int defaultTime, @NonNull CountDownListener listener) {
        cancelCountDown();

        // For example, waitTime 0 gives 6 with a defaultTime of 6, and waitTime 10 gives 10.
        long countDownTime = waitTime > 0 ? waitTime : defaultTime;

        // The listener gets the full count at once, before the timer's first tick.
        listener.onTick(countDownTime, desc);
        countDownTimer = new TickTimer(countDownTime * 1000L, 1000L) {
            @Override
            public void onTick(long time) {
                // The listener receives whole seconds, not milliseconds: 4300 ms left gives 4 + 1
                // = 5, so the count never shows 0 before onFinish.
                listener.onTick(time / 1000 + 1, desc);
            }


            @Override
            public void handleTick(long time) {
                // Routes the timer's tick hook into the same seconds conversion.
                onTick(time);
            }


            @Override
            public void onFinish() {
                // countDownTimer is not cleared here; it is only cleared by cancelCountDown.
                listener.onFinish();
            }
        }.start();
    }

    /**
     * Receives the countdown in seconds together with the unchanged description, and is told once
     * when time runs out.
     */
    public interface CountDownListener {

        void onTick(long millisUntilFinished, String remainTimeDesc);

        void onFinish();
    }
}
