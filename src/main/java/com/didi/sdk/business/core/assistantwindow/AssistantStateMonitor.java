/*
 * Tracks the assistant panel's display state and reports the pair (state, subState) to one
 * listener. The state comes from three sources: the priority check in refreshState, the start and
 * end events for going online, and the creation and destruction of order and serving activities.
 * The sub-state comes from the PanelController callback. Both setters call the listener with the
 * current pair. With a null listener nothing is registered and windowController stays null, so the
 * panel methods do nothing.
 */
package com.didi.sdk.business.core.assistantwindow;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.didi.sdk.business.api.serving.ServingServiceProvider;
import com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener;
import com.didi.sdk.business.core.assistantwindow.panel.PanelController;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.api.OnlineStateManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AssistantStateMonitor implements
        OnlineStateBusinessServiceProvider.OnStartOffListener,
        OnlineStateBusinessServiceProvider.OnEndOffListener {

    /**
     * 状态监听回调
     */
    public interface StateListener {
        /**
         * 状态改变
         */
        void onStateChanged(@AssistantStateMonitor.StateListener.State int state, int subState);

        /**
         * 当前状态
         */
        @Retention(RetentionPolicy.RUNTIME)
        @interface State {
            /** 隐藏 */
            int STATE_HIDDEN = 0;
            /** 可见，未展开状态 */
            int STATE_VISIBLE = 1;
            /**
             * Used while an order activity is open. In refreshState it ranks below a serving order
             * and above simply being online.
             */
            int STATE_2 = 2;
            /** 可见，已展开状态 */
            int STATE_EXPANDED = 3;
        }

    }

    /**
     * 当前状态
     */
    @StateListener.State
    private int state = StateListener.State.STATE_HIDDEN;

    /**
     * 子状态
     */
    private int subState = -1;

    /**
     * When this is null, the constructor skips every registration and no callback is ever made.
     */
    private final StateListener listener;

    /**
     * Stays null when there is no listener, which is why every use is guarded.
     */
    private PanelController windowController;

    /**
     * refreshState runs first, so the listener gets its first call with subState -1 before any
     * event source is attached. The PanelController is created last, so sub-state updates start
     * only after the online and activity listeners are in place.
     */
    public AssistantStateMonitor(AssistantStateMonitor.StateListener listener) {
        this.listener = listener;
        if (listener != null) {

            // 初始化时刷新状态
            refreshState();

            // 订阅出车状态变化
            OnlineStateManager.getInstance().registerListener(this);

            registerActivityCallbacks();

            windowController = new PanelController(this::setSubState);
        }
    }

    /**
     * Sets VISIBLE regardless of hasOrderState or the current state. An EXPANDED state is lowered
     * until refreshState or a serving activity raises it again.
     */
    @Override
    public void onStartOff(boolean hasOrderState, Bundle data) {
        setState(StateListener.State.STATE_VISIBLE);
    }

    @Override
    public void onEndOff(boolean hasOrderState, Bundle data) {
        setState(StateListener.State.STATE_HIDDEN);
    }

    @AssistantStateMonitor.StateListener.State
    public int getState() {
        return state;
    }

    /**
     * 刷新当前状态
     */
    public void refreshState() {
        // 1. 有服务中的订单
        if (ServingServiceProvider.getInstance().getOrderService().getCurrentOrder() != null) {
            // Checks run in priority order. For example, with an order in service while offline
            // the result is EXPANDED, and with no order, a non-order top activity and online it is
            // VISIBLE.
            setState(StateListener.State.STATE_EXPANDED);
        }
        // 2. 当前页面为订单页面
        else if (ActivityRouter.getInstance().isOrderActivity(ActivityStackHelper.getInstance().getTopActivity())) {
            setState(StateListener.State.STATE_2);
        }
        // 3. 已出车
        else if (OnlineStateManager.getInstance().isOnline()) {
            setState(StateListener.State.STATE_VISIBLE);
        }
        // 4. 隐藏
        else {
            setState(StateListener.State.STATE_HIDDEN);
        }
    }

    /**
     * 设置面板监听
     */
    public void setWindowListener(PanelListener panelListener) {
        if (windowController != null) {
            windowController.setPanelListener(panelListener);
        }
    }

    /**
     * Hands the order boom periods to the panel, which reports the boom as sub-state.
     */
    public void refreshOrderBoomConf(com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf conf) {
        if (windowController != null) {
            windowController.refreshOrderBoomConf(conf);
        }
    }

    /**
     * Notifies even when the value is unchanged, and sends the last sub-state along with it.
     */
    private void setState(@AssistantStateMonitor.StateListener.State int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state, subState);
        }
    }

    /**
     * Passed to PanelController as a method reference. It changes only the sub-state and re-sends
     * the current state with it.
     */
    private void setSubState(int subState) {
        this.subState = subState;
        if (listener != null) {
            listener.onStateChanged(state, subState);
        }
    }

    /**
     * 注册 Activity 生命周期回调
     */
    private void registerActivityCallbacks() {

        // Registered on the Application, so it sees every activity. Creating an order activity
        // gives STATE_2, creating a serving activity gives EXPANDED, and other activities leave
        // the state alone.
        ActivityStackHelper.getInstance().getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ActivityRouter.getInstance().isOrderActivity(activity)) {
                    setState(StateListener.State.STATE_2);
                } else if (ActivityRouter.getInstance().isServingActivity(activity)) {
                    setState(StateListener.State.STATE_EXPANDED);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The state is recomputed from scratch instead of restoring the value it had
                // before the activity opened.
                if (ActivityRouter.getInstance().isOrderActivity(activity) || ActivityRouter.getInstance().isServingActivity(activity)) {
                    refreshState();
                }
            }
        });
    }

}
