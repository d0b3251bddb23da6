/*
 * Keeps a list of HomeCompanyListener objects and hands each add or delete event to them on the
 * main thread. Each notify method returns at once when no listener is registered. Called from
 * another thread, it posts itself to the main looper and returns, and the posted call runs the
 * same method again, now on the main thread, before the listeners are called. The list itself is
 * touched without locking.
 */
package com.sdk.poibase.homecompany;

import android.os.Handler;
import android.os.Looper;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class HomeCompanyNotifier {
    /**
     * addListener relies on contains, so a listener equal to one already present is added only
     * once and is called once per event.
     */
    private final ArrayList<HomeCompanyListener> listeners = new ArrayList<>();
    /**
     * Bound to the main looper when the notifier is created, so posted events always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(HomeCompanyListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(HomeCompanyListener l) {
        listeners.remove(l);
    }

    public void notifyHomeUpdated(final RpcPoi home) {
        // Checked on the caller's thread; after a repost the method runs again and checks the list
        // once more, so listeners added or removed in between are seen.
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> postHomeUpdated(home));
            return;
        }
        // Iterates over a copy, so a listener may add or remove listeners during this loop
        // without ConcurrentModificationException.
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onHomeUpdated(home);
        }
    }

    /**
     * Re-enters notifyHomeUpdated, which on the main thread now passes the looper check and
     * reaches the listener loop.
     */
    private void postHomeUpdated(final RpcPoi home) {
        notifyHomeUpdated(home);
    }

    public void notifyCompanyUpdated(final RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> postCompanyUpdated(company));
            return;
        }
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onCompanyUpdated(company);
        }
    }

    private void postCompanyUpdated(final RpcPoi company) {
        notifyCompanyUpdated(company);
    }

    public void notifyHomeAndCompanyUpdated(final RpcPoi home, final RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> postHomeAndCompanyUpdated(home, company));
            return;
        }
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onHomeAndCompanyUpdated(home, company);
        }
    }

    private void postHomeAndCompanyUpdated(final RpcPoi home, final RpcPoi company) {
        notifyHomeAndCompanyUpdated(home, company);
    }

    public void notifyHomeDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The method reference posts this same method, so the main-thread call repeats the
            // empty check before calling listeners.
            mainHandler.post(this::notifyHomeDeleted);
            return;
        }
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onHomeDeleted();
        }
    }

    public void notifyCompanyDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(this::notifyCompanyDeleted);
            return;
        }
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onCompanyDeleted();
        }
    }

    public void notifyHomeAndCompanyDeleted() {
        if (listeners.isEmpty()) {
            return;
        }
        // 判断当前线程是否为主线程
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(this::notifyHomeAndCompanyDeleted);
            return;
        }
        for (HomeCompanyListener l : new ArrayList<>(listeners)) {
            l.onHomeAndCompanyDeleted();
        }
    }

}
