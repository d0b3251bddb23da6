/*
 * Tracks the driver's online state and fans out results to registered listeners, acting at once as
 * a broadcast receiver, a login listener and an OnlineStatusManager callback. The constructor
 * registers for online and offline broadcasts right away, but joins the status manager and login
 * service only after a 200 ms delay. Requests go to the shared OnlineStatusManager; its responses
 * come back through onOnlineResponse and onOfflineResponse, and those, like the received
 * broadcasts, are forwarded to every listener in the copy-on-write set. Logging out forces the
 * state offline and drops every listener not marked ServiceMarker.
 */
package com.didi.sdk.business.carstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.broadorder.BroadOrderController;
import com.didi.sdk.tools.utils.HandlerUtil;
import com.didichuxing.foundation.service.annotation.ServiceRegistration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@ServiceRegistration(value = OnlineStateServiceProvider.class)
public class OnlineStateServiceProviderImpl extends BroadcastReceiver implements OnlineStateServiceProvider, LoginService.LoginStateListener
        , OnlineStatusManager.StatusCallback {

    /**
     * Copy-on-write, so each notify loop walks a snapshot and listeners that register or
     * unregister during a callback do not disturb the current pass; adding a listener already
     * present is ignored.
     */
    private final CopyOnWriteArraySet<StateListener> listeners;

    private final OnlineStatusManager statusManager;

    /**
     * Holds the options from the last goOnline call made while logged in; getOptions returns null
     * until such a call.
     */
    private OnlineStateServiceProvider.ServiceOptions stateCallback;

    private final FlagCallback flagCallback;

    public OnlineStateServiceProviderImpl() {
        statusManager = OnlineStatusManager.getInstance();
        listeners = new CopyOnWriteArraySet<>();
        flagCallback = new OnlineStateServiceProviderImpl.OnlineFlagCallback();
        OnlineStatusManager.registerOnlineReceiver(this);
        OnlineStatusManager.registerOfflineReceiver(this);
        // Status responses and login changes that arrive before this delayed registration runs are
        // not seen by this provider.
        HandlerUtil.postDelayed(()-> registerCallbacks(), 200L);
    }

    private void registerCallbacks() {
        statusManager.addCallback(this);
        DriverInfoService.getInstance().addLoginListener(this);
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        if (!login) {
            statusManager.setOnlineState(false);
            // Only a logout acts here; a login event changes nothing.
            clearTransientListeners();
        }
    }

    private void clearTransientListeners() {
        Set<StateListener> temp = new HashSet<>();
        for (StateListener listener : listeners) {
            // ServiceMarker listeners survive a logout, all others are removed.
            if (!(listener instanceof ServiceMarker)) {
                temp.add(listener);
            }
        }
        // Collecting first and removing in one removeAll call rewrites the copy-on-write array
        // once rather than once per listener.
        listeners.removeAll(temp);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // A successful stop-off broadcast is reported as a failed online result, and a car-off
            // broadcast as a failed status result, each carrying the intent's extras.
            case "action_start_off_success":
                notifyOnlineResult(false,intent != null ? intent.getExtras() : null);
                break;
            case "action_car_status_off":
                dispatchStatusResult(false, intent != null ? intent.getExtras() : null);
                break;
        }
    }

    @Override
    public boolean isOnline() {
        return statusManager.isOnline();
    }

    @Override
    public boolean isOffline() {
        return !statusManager.isOnline();
    }

    @Override
    public boolean isOnlineEnabled() {
        return statusManager.isEnabled();
    }

    @Override
    public void refreshStatus() {
        statusManager.refreshStatus();
    }

    @Override
    public boolean tryGoOnline() {
        // Only a logged-in, currently offline driver triggers confirmOnline; every other case
        // returns false without a request.
        if (DriverInfoService.getInstance().isLogin()) {
            if(isOffline()){
                statusManager.confirmOnline();
                return true;
            }
        }
        return false;
    }

    @Override
    public ServiceOptions getOptions() {
        return stateCallback;
    }

    @Override
    public boolean goOnline(ServiceOptions options) {
        // Returns false after the request is issued and true when not logged in, in which case
        // neither the options nor the manager are touched.
        boolean loggedIn = DriverInfoService.getInstance().isLogin();
        if (loggedIn) {
            this.stateCallback = options;
            statusManager.goOnline(options.getProductId(), options.getCityId(), options.getSourceId(), options.getBusinessType(), options.getChannel(), options.getTrigger());
            return false;
        }
        return true;
    }

    @Override
    public void registerListener(StateListener listener) {
        listeners.add(listener);
        // An InitialStateListener is replayed the current state straight away: online gives
        // onOnlineResult(true, null), offline gives onStatusResult(true, null). The replay runs
        // even when the listener was already registered.
        if (listener instanceof InitialStateListener) {
            if (isOnline()) {
                listener.onOnlineResult(true, null);
            } else {
                listener.onStatusResult(true, null);
            }
        }
    }

    @Override
    public void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public FlagCallback getFlagCallback() {
        return flagCallback;
    }

    @Override
    public boolean handleOnlineResponse(Object response) {
        // Any other response type returns false without reaching the status manager; the boolean
        // argument tells the manager whether the response is for going online or offline.
        return response instanceof SetOnlineStatusResponse
            && statusManager.handleResponse(true, (SetOnlineStatusResponse) response, null);
    }

    @Override
    public boolean handleOfflineResponse(Object response) {
        return response instanceof SetOnlineStatusResponse
            && statusManager.handleResponse(false, (SetOnlineStatusResponse) response, null);
    }

    @Override
    public void onOnlineResponse(boolean bizSuccess, SetOnlineStatusResponse response) {
        if (bizSuccess) {
            // A business failure is not reported as a failed result; BoolCallback listeners are
            // instead told a request happened via onOnlineRequested(true).
            notifyOnlineResult(true, (Bundle) null);
        } else {
            notifyOnlineRequested();
        }
    }

    @Override
    public void onOfflineResponse(boolean bizSuccess, SetOnlineStatusResponse response) {
        if (bizSuccess) {
            Bundle extras = null;
            // Extras are built only when the response carries a rightsRecommend list, stored under
            // "endOffDialog"; otherwise listeners get a null Bundle.
            if(response != null && response.interceptData != null
                && response.interceptData.rightsRecommend != null) {
                extras = new Bundle();
                extras.putParcelableArrayList("endOffDialog", response.interceptData.rightsRecommend);
            }

            dispatchStatusResult(true, extras);
        } else {
            notifyOfflineRequested();
        }
    }


    private void notifyOnlineResult(boolean success, Bundle extras) {
        final Iterator<StateListener> it = listeners.iterator();
        while (it.hasNext()) {
            StateListener listener = it.next();
            listener.onOnlineResult(success, extras);
        }
    }

    private void notifyOnlineRequested() {
        final Iterator<StateListener> it = listeners.iterator();
        while (it.hasNext()) {
            StateListener listener = it.next();
            // Plain StateListeners are skipped; only BoolCallback implementations receive request
            // notices.
            if (listener instanceof BoolCallback) {
                ((BoolCallback) listener).onOnlineRequested(true);
            }
        }
    }

    private void dispatchStatusResult(boolean success, Bundle extras) {
        final Iterator<StateListener> it = listeners.iterator();
        while (it.hasNext()) {
            StateListener listener = it.next();
            listener.onStatusResult(success, extras);
        }
    }

    private void notifyOfflineRequested() {
        final Iterator<StateListener> it = listeners.iterator();
        while (it.hasNext()) {
            StateListener listener = it.next();
            if (listener instanceof BoolCallback) {
                ((BoolCallback) listener).onOfflineRequested(true);
            }
        }
    }


    // Flag kept in BroadOrderConfig; setting it also switches the broadcast-order mode (1 or 2).
    public static class OnlineFlagCallback implements FlagCallback {

        @Override
        public boolean getFlag() {
            // A static field, so every OnlineFlagCallback instance reads and writes the same
            // value.
            return BroadOrderConfig.canRefuse;
        }

        @Override
        public void setFlag(boolean flag) {
            BroadOrderConfig.canRefuse = flag;
            BroadOrderController.getInstance().setMode(flag ? 1 : 2);
        }
    }

}
