package com.didi.sdk.business.core.assistantwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowApi;
import com.didi.sdk.business.core.assistantwindow.api.listener.AssistantListener;
import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf;
import com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener;
import com.didi.sdk.business.core.assistantwindow.databinding.AssistantWindowLayoutBinding;
import com.didi.sdk.business.core.assistantwindow.model.BusinessSubState;
import com.didi.sdk.business.core.assistantwindow.util.AssistantWindowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the assistant float window: follows the state from {@link AssistantStateMonitor} and puts
 * the float view into the system window (overlay permission needed) while the window is enabled
 * and the state is not hidden.
 */
public final class AssistantWindowManager implements AssistantStateMonitor.StateListener {

    private static final AssistantWindowManager INSTANCE = new AssistantWindowManager();

    private final List<AssistantWindowApi.WindowListener> windowListeners = new CopyOnWriteArrayList<>();
    private final List<AssistantListener> assistantListeners = new CopyOnWriteArrayList<>();

    private AssistantStateMonitor monitor;
    private AssistantWindowLayoutBinding binding;
    private PanelListener panelListener;
    private boolean enabled;
    private boolean attached;
    private int state = AssistantStateMonitor.StateListener.State.STATE_HIDDEN;
    private int subState = BusinessSubState.NONE;

    public static AssistantWindowManager getInstance() {
        return INSTANCE;
    }

    private AssistantWindowManager() {
    }

    /** Whether the app may draw over other apps. */
    public boolean isAvailable() {
        Context context = context();
        return context != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    public boolean isReady() {
        return monitor != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowing() {
        return attached;
    }

    public boolean isVisible() {
        return attached && binding != null && binding.getRoot().getVisibility() == View.VISIBLE;
    }

    /** Enables the window; it appears whenever the state is not hidden. */
    public void show() {
        enabled = true;
        if (monitor == null) {
            monitor = new AssistantStateMonitor(this);
            if (panelListener != null) {
                monitor.setWindowListener(panelListener);
            }
        } else {
            monitor.refreshState();
        }
    }

    /** Takes the view out of the window for now; the next state change may bring it back. */
    public void hide() {
        detach();
    }

    /** Disables the window until the next show. */
    public void dismiss() {
        enabled = false;
        detach();
    }

    /** Drops the view so that the next attach inflates it again, and works out the state anew. */
    public void reset() {
        detach();
        binding = null;
        if (monitor != null) {
            monitor.refreshState();
        }
    }

    /**
     * Drops the view and the listeners; the state monitor stays, since its online and activity
     * hooks last as long as the process.
     */
    public void destroy() {
        dismiss();
        binding = null;
        windowListeners.clear();
        assistantListeners.clear();
        panelListener = null;
    }

    public void refreshOrderBoomConf(OrderBoomConf conf) {
        if (monitor != null) {
            monitor.refreshOrderBoomConf(conf);
        }
    }

    public void registerListener(AssistantWindowApi.WindowListener listener) {
        addListener(listener);
    }

    public void addListener(AssistantWindowApi.WindowListener listener) {
        if (listener != null && !windowListeners.contains(listener)) {
            windowListeners.add(listener);
        }
    }

    public void removeListener(AssistantWindowApi.WindowListener listener) {
        windowListeners.remove(listener);
    }

    /** Removes the listener, or every window listener when it is null. */
    public void clearListener(AssistantWindowApi.WindowListener listener) {
        if (listener == null) {
            windowListeners.clear();
        } else {
            windowListeners.remove(listener);
        }
    }

    public void addListener(AssistantListener listener) {
        if (listener != null && !assistantListeners.contains(listener)) {
            assistantListeners.add(listener);
        }
    }

    public void removeListener(AssistantListener listener) {
        assistantListeners.remove(listener);
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
        if (monitor != null) {
            monitor.setWindowListener(listener);
        }
    }

    @Override
    public void onStateChanged(int state, int subState) {
        Logger2.getInstance().debug(AssistantWindowLog.TAG, "state: " + state + ", subState: " + subState);
        this.state = state;
        this.subState = subState;
        for (AssistantListener listener : assistantListeners) {
            listener.onStateChanged(state, subState);
        }
        if (!enabled || state == AssistantStateMonitor.StateListener.State.STATE_HIDDEN) {
            detach();
            return;
        }
        attach();
        if (binding != null) {
            bind(binding);
        }
    }

    private void bind(AssistantWindowLayoutBinding binding) {
        Context context = binding.getRoot().getContext();
        switch (state) {
            case AssistantStateMonitor.StateListener.State.STATE_EXPANDED:
                binding.titleView.setText(context.getString(R.string.hh_assistant_window_serving));
                break;
            case AssistantStateMonitor.StateListener.State.STATE_2:
                binding.titleView.setText(context.getString(R.string.hh_assistant_window_order));
                break;
            default:
                binding.titleView.setText(context.getString(R.string.hh_assistant_window_listening));
                break;
        }
        if (subState == BusinessSubState.ORDER_BOOMING) {
            binding.msgView.setText(context.getString(R.string.hh_assistant_window_boom_now));
            binding.msgView.setVisibility(View.VISIBLE);
        } else if (subState == BusinessSubState.ORDER_BOOM_COMING) {
            binding.msgView.setText(context.getString(R.string.hh_assistant_window_boom_coming));
            binding.msgView.setVisibility(View.VISIBLE);
        } else {
            binding.msgView.setText(null);
            binding.msgView.setVisibility(View.GONE);
        }
    }

    private void attach() {
        if (attached || !isAvailable()) {
            return;
        }
        Context context = context();
        if (binding == null) {
            binding = AssistantWindowLayoutBinding.inflate(LayoutInflater.from(context));
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager(context).addView(binding.getRoot(), params);
        attached = true;
        Activity activity = ActivityStackHelper.getInstance().getCurrentActivity();
        for (AssistantWindowApi.WindowListener listener : windowListeners) {
            listener.onWindowShow(activity);
        }
    }

    private void detach() {
        if (!attached || binding == null) {
            return;
        }
        windowManager(binding.getRoot().getContext()).removeView(binding.getRoot());
        attached = false;
        Activity activity = ActivityStackHelper.getInstance().getCurrentActivity();
        for (AssistantWindowApi.WindowListener listener : windowListeners) {
            listener.onWindowHide(activity);
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static Context context() {
        return ActivityStackHelper.getInstance().getAppContext();
    }
}
