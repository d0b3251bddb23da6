package com.didi.sdk.business.core.carstatus;

import android.os.Bundle;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.core.carstatus.common.CommonInterceptProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The car status business service: going online and offline through {@link CarStatusManager},
 * the intercepts through the intercept processors. Registered for
 * OnlineStateBusinessServiceProvider (META-INF/services), so OnlineStateBusinessService finds it.
 */
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider,
        CarStatusManager.ICarStatusListener {

    public static final String EXTRA_ERRNO = "errno";
    public static final String EXTRA_ERRMSG = "errmsg";

    private final List<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    private final List<OnlineStateListener2> startOffOnce = new CopyOnWriteArrayList<>();
    private final List<OnlineStateListener2> endOffOnce = new CopyOnWriteArrayList<>();
    private final ExtraState extraState = new ExtraState();

    private volatile boolean startingOff;
    private volatile EndOffParams lastEndOffParams;
    private volatile EndOffParams pendingEndOffParams;

    public OnlineStateBusinessServiceProviderImpl() {
        CarStatusManager.getInstance().registerListener(this);
    }

    @Override
    public boolean isOnline() {
        return CarStatusManager.getInstance().isOnline();
    }

    /** Going online or offline is possible while no request of either is on its way. */
    @Override
    public boolean isEnabled() {
        return !startingOff && !isEndingOff();
    }

    @Override
    public boolean isStartingOff() {
        return startingOff;
    }

    @Override
    public boolean isEndingOff() {
        return CarStatusManager.getInstance().isEndingOff();
    }

    @Override
    public boolean startOff(OnlineStateListener2 listener) {
        if (startingOff) {
            return false;
        }
        if (listener != null) {
            startOffOnce.add(listener);
        }
        startingOff = true;
        CarStatusManager.getInstance().requestStartOff();
        return true;
    }

    @Override
    public boolean endOff(EndOffParams params) {
        return endOff(params, null);
    }

    @Override
    public boolean endOff(EndOffParams params, OnlineStateListener2 listener) {
        if (isEndingOff()) {
            return false;
        }
        EndOffParams p = params != null ? params : EndOffParams.create();
        lastEndOffParams = p;
        pendingEndOffParams = null;
        if (listener != null) {
            endOffOnce.add(listener);
        }
        CarStatusManager.getInstance().requestEndOff(p.isAuto, p.category, p.scene, p.isAlertSkip,
                p.showStopToast, p.skipCheck, p.extras);
        return true;
    }

    @Override
    public EndOffParams getEndOffParams() {
        return lastEndOffParams;
    }

    @Override
    public void saveEndOffParams(EndOffParams params) {
        pendingEndOffParams = params;
    }

    @Override
    public boolean isEndOffPending() {
        return pendingEndOffParams != null;
    }

    @Override
    public InterceptDialog getInterceptDialog() {
        return CarStatusInterceptProcessor.INTERCEPT_DIALOG;
    }

    @Override
    public void refreshOnlineState() {
        CarStatusManager.getInstance().queryOnlineStatus();
    }

    @Override
    public ExtraState getExtraState() {
        return extraState;
    }

    @Override
    public boolean handleStartOffData(Object data) {
        if (!(data instanceof SetOnlineStatusResponse)) {
            return false;
        }
        CarStatusManager.getInstance().startOffCallback.onReceiveResponse(null, (SetOnlineStatusResponse) data);
        return true;
    }

    @Override
    public boolean handleEndOffData(Object data) {
        if (!(data instanceof SetOnlineStatusResponse)) {
            return false;
        }
        CarStatusManager manager = CarStatusManager.getInstance();
        manager.new EndOffListener(false).onReceiveResponse(null, (SetOnlineStatusResponse) data);
        return true;
    }

    @Override
    public boolean showIntercept(InterceptModel model) {
        return model != null && checkIntercept(new InterceptParam.Builder().build(model));
    }

    @Override
    public boolean checkIntercept(InterceptParam param) {
        return CommonInterceptProcessor.handleIntercept(param);
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener listener) {
        listeners.remove(listener);
        startOffOnce.remove(listener);
        endOffOnce.remove(listener);
    }

    private static Bundle extrasOf(SetOnlineStatusResponse response) {
        Bundle extras = new Bundle();
        if (response != null) {
            extras.putInt(EXTRA_ERRNO, response.errno);
            extras.putString(EXTRA_ERRMSG, response.errmsg);
            if (response.interceptData != null && response.interceptData.rightsRecommend != null) {
                extras.putParcelableArrayList("endOffDialog", response.interceptData.rightsRecommend);
            }
        }
        return extras;
    }

    @Override
    public void onStartOffResult(boolean success, SetOnlineStatusResponse response) {
        startingOff = false;
        Bundle extras = extrasOf(response);
        for (OnlineStateListener2 once : startOffOnce) {
            startOffOnce.remove(once);
            if (success) {
                once.onStartOff(true, extras);
            } else {
                once.onStartOffFail(true);
            }
        }
        for (OnlineStateListener listener : listeners) {
            if (success) {
                listener.onStartOff(true, extras);
            } else if (listener instanceof OnlineStateListener2) {
                ((OnlineStateListener2) listener).onStartOffFail(true);
            }
        }
    }

    @Override
    public void onEndOffResult(boolean success, SetOnlineStatusResponse response) {
        Bundle extras = extrasOf(response);
        for (OnlineStateListener2 once : endOffOnce) {
            endOffOnce.remove(once);
            if (success) {
                once.onEndOff(true, extras);
            } else {
                once.onEndOffFail(true);
            }
        }
        for (OnlineStateListener listener : listeners) {
            if (success) {
                listener.onEndOff(true, extras);
            } else if (listener instanceof OnlineStateListener2) {
                ((OnlineStateListener2) listener).onEndOffFail(true);
            }
        }
    }
}
