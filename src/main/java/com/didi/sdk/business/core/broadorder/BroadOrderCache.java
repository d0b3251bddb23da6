/*
 * Keeps the one broadcast order that is waiting for a result and copies it to key-value storage
 * kept per user, so it can be recovered later. It also passes strive, refuse and cancel results to
 * the registered listeners. Each result handler first compares the result's order id with the
 * cached order and drops any mismatch, then calls each listener from a copy of the listener set.
 * Location reports double as an expiry check, and each login reopens storage for the new user.
 * setOrder replaces any earlier order through clear, which also stops that order's timeout monitor
 * and cancels the pending TTS task.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.KvStorage;
import com.didi.sdk.business.api.LoginStates;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.StorageFactory;
import com.didi.sdk.business.api.StriveRecorder;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.Schedulers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BroadOrderCache implements IBroadOrderCache {
    public static final String LOG_TAG = "BroadOrderCache -> ";

    /**
     * Volatile so that the unlocked read in notifyOrderChanged sees the latest write; every write
     * happens inside the synchronized clear, setOrder or refreshOrder.
     */
    public volatile BroadOrder order = null;
    public static final int INVALID_STATE = -1;
    /**
     * A concurrent set, so listeners can be added or removed from any thread, and adding the same
     * listener twice keeps one entry. Each dispatch copies the set into a list first, so a
     * listener may unregister itself while it is being called.
     */
    public final Set<IOnBroadOrderResultListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<IOnBroadOrderResultListener, Boolean>());
    /**
     * The store name ends with the user id, so each driver's cached order is kept apart. The field
     * is reassigned on login, and it is read at each use, including inside tasks handed to
     * Schedulers.
     */
    public KvStorage.Store storage = StorageFactory.getDefault().open("hh_broadorder_broadOrderCache" + UserManager.getInstance().getId());
    @NonNull
    public BroadOrderConfig config;

    /**
     * Stays at INVALID_STATE (-1) until setLastState is called.
     */
    public int lastState = INVALID_STATE;
    public final IReportListener locationReportListener = new IReportListener() {
        @Override
        public void onReport() {
            BaseBroadOrder current = BroadOrderCache.this.getOrder();
            if (current == null || !current.isExpired()) {
                return;
            }
            Logger2.getInstance().logWithTag(LOG_TAG, "Location Report check broadOrder is expired, post canceled");
            onOrderCanceledFromApi(new BroadOrderStriveResult(current.getOrderId()));
        }
    };

    public BroadOrderCache(@NonNull BroadOrderConfig config) {
        this.config = config;
        // Field initializers run before the constructor body, so loginStateListener is already set
        // here even though it is declared below. Neither listener is removed anywhere in this
        // class.
        LocationReportBusinessService.getInstance().addListener(locationReportListener);
        UserManager.getInstance().addLoginStateListener(loginStateListener);
    }

    public final LoginStates.Listener loginStateListener = new LoginStates.Listener() {
        @Override
        public void onLoginStateChanged(boolean logged) {
            // Only a login reopens storage; after a logout the old store stays in use until the
            // next login.
            if (logged) {
                storage = StorageFactory.getDefault().open("hh_broadorder_broadOrderCache" + UserManager.getInstance().getId());
            }
        }
    };

    public static void log(String msg) {
        Logger2.getInstance().log(msg);
    }

    @Override
    public synchronized void clear() {
        log(LOG_TAG + "clearV2 ");
        // Stops the timeout monitor for the order being dropped, passing null when no order is
        // cached.
        final BaseBroadOrder current = getOrder();
        BroadOrderTechOmegaUtil.stopOrderCacheTimeoutMonitor(current != null ? current.mOid : null);

        // The order in memory goes at once, while removal of the stored copy is handed to
        // Schedulers.
        order = null;
        clearStoredOrder();
        cancelTimeoutTask();
    }

    @Override
    public synchronized BroadOrder getOrder() {
        return order;
    }

    @Override
    public void onOrderStrived(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) {
            return;
        }
        log(LOG_TAG + "postResultOrderStrivedV2");
        BroadOrder u = getOrder();
        if (u != null) {
            BroadOrderManager.getInstance().sendOrderFilterRequest(u, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onOrderStrived(result);
        }
    }

    public void onRefuseFailed(BroadOrderRefuseResponse result) {
        if (!isTheSameOrder(result.oid)) {
            return;
        }
        log(LOG_TAG + "postResultRefuseFailedV2");
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onRefuseFailed(result);
        }
    }

    /**
     * Reads and parses the stored JSON without touching the order in memory. Any exception while
     * reading or parsing is logged and leaves the result null. A restored order is marked
     * isRecoveryFromCache.
     */
    public final BroadOrder loadOrderFromLocal() {
        BroadOrder union = null;
        if (storage.contains("order")) {
            try {
                String json = storage.getString("order", null);
                union = new Gson().fromJson(json, BroadOrder.class);
                union.isRecoveryFromCache = true;
            } catch (Exception e) {
                log(LOG_TAG + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }
        if (union == null) {
            return null;
        }
        // An expired stored order is deleted, so later loads do not parse it again, and null is
        // returned.
        if (union.isExpired()) {
            log(LOG_TAG + "loadOrderFromLocal cancel -> expired");
            clearStoredOrder();
            return null;
        }
        log(LOG_TAG + "loadOrderFromLocal -> cached");
        return union;
    }

    @Override
    public void onOrderCanceledFromApi(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) {
            return;
        }
        log(LOG_TAG + "postResultOrderCanceledFromApiV2");
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onOrderCanceledFromApi(result);
        }
        BroadOrder u = getOrder();
        if (u != null) {
            BroadOrderManager.getInstance().sendOrderFilterRequest(u, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
    }

    public BroadOrder getOrderFromLocal() {
        return loadOrderFromLocal();
    }

    @Override
    public void onOrderStriveSucceed(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) {
            return;
        }
        log(LOG_TAG + "postResultStriveSucceedV2");
        config.recordStriveOrderSuccessTime();

        StriveRecorder.getInstance().recordStriveSucceed(result.getOrderID());
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onOrderStriveSucceed(result);
        }
    }

    /** Nothing to pull: no order, or its result already came (a result clears the order). */
    public boolean isEmptyOrHasResult() {
        return isEmpty();
    }

    /** The order waiting for its result, or null. */
    @Nullable
    public BroadOrder cachedOrder() {
        return getOrder();
    }

    /** Posts the API's answer for the cached order: it is cancelled (an expired order). */
    public void postStriveResult(@NonNull BroadOrderStriveResult result) {
        onOrderCanceledFromApi(result);
    }

    @Override
    public boolean isEmpty() {
        return getOrder() == null;
    }

    /**
     * Cancels the manager's pending TTS task, if one exists. It runs from clear and from every
     * setLastState.
     */
    public void cancelTimeoutTask() {
        if (BroadOrderManager.getInstance().getPlayTTsTask() != null) {
            Schedulers.cancel(BroadOrderManager.getInstance().getPlayTTsTask());
        }
    }

    /**
     * Same order of steps as onOrderStrived: the filter request goes first, then the listeners.
     */
    public void onStriveFailed(BroadOrderStriveResult result) {
        if (!isTheSameOrder(result.getOrderID())) {
            return;
        }
        log(LOG_TAG + "postResultStrivedFailedV2");
        BroadOrder u = getOrder();
        if (u != null) {
            BroadOrderManager.getInstance().sendOrderFilterRequest(u, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onStriveFailed(result);
        }
    }

    /**
     * Matches the order by the push result's mOrderId. It sends the filter request, then tells the
     * listeners.
     */
    public void onCanceledFromPush(BroadOrderResultCancelled result) {
        if (!isTheSameOrder(result.mOrderId)) {
            return;
        }
        log(LOG_TAG + "postResultOrderCanceledFromPushV2");
        BroadOrder u = getOrder();
        if (u != null) {
            BroadOrderManager.getInstance().sendOrderFilterRequest(u, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
        }
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onCanceledFromPush(result);
        }
    }


    @Override
    public synchronized void setOrder(@NonNull BroadOrder broadOrder) {
        log(LOG_TAG + "setOrderV2 " + broadOrder.mOid);
        clear();
        order = broadOrder;
        saveOrder(order);
        BroadOrderTechOmegaUtil.startOrderCacheTimeoutMonitor(broadOrder.mOid);
    }

    /**
     * Tells the listeners that the cached order changed, using its mOid; it does nothing when no
     * order is cached.
     */
    public void notifyOrderChanged() {
        // Reads the volatile field once without the lock, so the check and the loop use the same
        // order.
        final BroadOrder current = order;
        if (current == null) {
            return;
        }
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onOrderChanged(current.mOid);
        }

    }

    /**
     * Swaps in a newer copy of the same order and returns true. It returns false and changes
     * nothing when no order is cached or the ids differ, and broadOrder must be non-null while an
     * order is cached. The five fields copied first keep their cached values; for example, the
     * receiveTime from the first arrival survives a refresh that carries another value. Saving
     * then depends on the copied isAutoBroadOrder.
     */
    public synchronized boolean refreshOrder(BroadOrder broadOrder) {
        BroadOrder current = order;
        boolean changed = false;
        if (current != null && current.mOid.equals(broadOrder.mOid)) {
            log(LOG_TAG + "refreshOrderV2 " + broadOrder.mOid);
            broadOrder.mPullType = current.mPullType;
            broadOrder.receiveTime = current.receiveTime;
            broadOrder.mIsSerial = current.mIsSerial;
            broadOrder.isRecoveryFromCache = current.isRecoveryFromCache;
            broadOrder.isAutoBroadOrder = current.isAutoBroadOrder;
            order = broadOrder;
            saveOrder(order);
            changed = true;
        }
        return changed;
    }

    @Override
    public void addResultListener(IOnBroadOrderResultListener listener) {
        listeners.add(listener);
    }

    /**
     * Refuse results, whether they succeed or fail, send no filter request; they only reach the
     * listeners when the id matches.
     */
    public void onRefuseSucceed(BroadOrderRefuseResponse response) {
        if (!isTheSameOrder(response.oid)) {
            return;
        }
        log(LOG_TAG + "postResultRefuseSucceedV2");
        final List<IOnBroadOrderResultListener> consumers = new ArrayList<>(listeners);
        for (IOnBroadOrderResultListener listener : consumers) {
            listener.onRefuseSucceed(response);
        }
    }

    @Override
    public void removeResultListener(IOnBroadOrderResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only auto broad orders are written; for any other order it just logs and returns. The Gson
     * serialization and the write run inside the task handed to Schedulers.execute, and that task
     * reads storage when it runs, not when it is scheduled.
     */
    public final void saveOrder(final BroadOrder broadOrder) {
        if (!broadOrder.isAutoBroadOrder) {
            log(LOG_TAG + "needn't re broad order");
            return;
        }
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                storage.putString("order", new Gson().toJson(broadOrder));
            }
        });
    }

    /**
     * True only when an order is cached and its mOid equals orderId, so a null orderId gives
     * false. Every result handler in this class uses this as its gate.
     */
    public final boolean isTheSameOrder(String orderId) {
        final BaseBroadOrder current = getOrder();
        if (current == null) {
            log(LOG_TAG + "isTheSameOrder. false (illegal order cache)");
            return false;
        }
        if (current.mOid.equals(orderId)) {
            log(LOG_TAG + "isTheSameOrder true");
            return true;
        }
        log(LOG_TAG + "isTheSameOrder. false (oid mismatch)");
        return false;
    }

    /**
     * Cancels the pending TTS task before the new state is stored, so every state change stops it.
     */
    public void setLastState(int lastState) {
        cancelTimeoutTask();
        this.lastState = lastState;
    }

    /**
     * The same check as isTheSameOrder, with one extra log line showing the outcome.
     */
    public final boolean isOrderEnabled(String orderId) {
        boolean same = isTheSameOrder(orderId);
        log(LOG_TAG + "postResultEnable " + same);
        return same;
    }

    /**
     * The task reads storage when it runs, so after a login switch it removes the key from the new
     * user's store.
     */
    public final void clearStoredOrder() {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                storage.remove("order");
            }
        });
    }
}
