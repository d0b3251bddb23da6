/*
 * Keeps one process-wide flag for whether a dialog is showing and pushes each change to registered
 * listeners. Listeners sit in a concurrent set, so registering or unregistering during a
 * notification pass does not break iteration. setDialogState notifies only when the flag actually
 * changes.
 */
package com.didi.sdk.business.core.safety.util.manager;

import com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider.DialogStateListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DialogStateManager {
    private static volatile DialogStateManager instance;
    private final Set<DialogStateListener> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Starts false, so listeners registered before any setDialogState call are told no dialog is
     * showing.
     */
    private boolean isDialogShowing = false;

    private DialogStateManager() {

    }

    public static DialogStateManager getInstance() {
        if (instance == null) {
            instance = new DialogStateManager();
        }
        return instance;
    }

    /**
     * 注册对话框状态监听器
     * @param listener 监听器
     */
    public void registerStateListener(DialogStateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
            // A new listener is told the current state at once, so it need not wait for the next
            // change. A listener already registered gets no second callback.
            listener.onDialogStateChanged(isDialogShowing);
        }
    }

    /**
     * 注销对话框状态监听器
     * @param listener 监听器
     */
    public void unregisterStateListener(DialogStateListener listener) {
        mListeners.remove(listener);
    }

    public void setDialogState(boolean isDialogShowing) {
        // Repeated calls with the same value are ignored; for example, two setDialogState(true)
        // calls in a row notify listeners once.
        if (this.isDialogShowing == isDialogShowing) {
            return;
        }
        this.isDialogShowing = isDialogShowing;
        Iterator<DialogStateListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            DialogStateListener listener = iterator.next();
            if (listener == null) {
                iterator.remove();
            } else {
                listener.onDialogStateChanged(isDialogShowing);
            }
        }
    }

    public boolean isDialogShowing() {
        return isDialogShowing;
    }
}
