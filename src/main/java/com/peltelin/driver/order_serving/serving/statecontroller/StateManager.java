package com.peltelin.driver.order_serving.serving.statecontroller;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController;

/**
 * 按订单状态码登记状态类，并在状态间切换
 */
public class StateManager {

    private final FragmentActivity context;
    private final BaseServingController controller;
    private final SparseArray<Class<? extends BaseState>> states = new SparseArray<>();
    private BaseState currentState;

    public StateManager(FragmentActivity context, BaseServingController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void registerState(int status, Class<? extends BaseState> stateClass) {
        states.put(status, stateClass);
    }

    public boolean hasState(int status) {
        return states.get(status) != null;
    }

    public BaseState getCurrentState() {
        return currentState;
    }

    /**
     * 离开当前状态并进入登记在该状态码下的状态；未登记的状态码不切换
     */
    public boolean switchState(int status, Object data, Bundle bundle) {
        Class<? extends BaseState> stateClass = states.get(status);
        if (stateClass == null) {
            Logger2.getLogger().info("StateManager", "no state for status " + status);
            return false;
        }
        BaseState next;
        try {
            next = stateClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + stateClass, e);
        }
        next.attach(context, controller, status);
        if (currentState != null) {
            currentState.exit();
        }
        currentState = next;
        next.enter(bundle);
        return true;
    }

    public void exit() {
        if (currentState != null) {
            currentState.exit();
            currentState = null;
        }
    }
}
