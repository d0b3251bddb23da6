/*
 * Declares the assistant window service: controls to show, hide or dismiss it, state queries,
 * listener registration, and reset and destroy. The @ServiceMarker annotation lets an
 * implementation be obtained through FoundationServices, as AssistantWindowApiImpl does.
 */
package com.didi.sdk.business.core.assistantwindow.api;

import android.app.Activity;

import com.didichuxing.foundation.service.annotation.ServiceMarker;

@ServiceMarker
public interface AssistantWindowApi {

    void show();

    void hide();

    boolean isEnabled();

    boolean isVisible();

    boolean isShowing();

    boolean isReady();

    void addListener(WindowListener listener);

    void removeListener(WindowListener listener);

    void clearListener(WindowListener listener);

    /**
     * This overload takes an AssistantListener instead of a WindowListener, so a call such as
     * removeListener(null) is ambiguous to the compiler unless the argument is cast.
     */
    void removeListener(com.didi.sdk.business.core.assistantwindow.api.listener.AssistantListener listener);

    void reset();
    
    void destroy();

    boolean isAvailable();

    void registerListener(WindowListener listener);

    void dismiss();

    void setPanelListener(com.didi.sdk.business.core.assistantwindow.api.panel.PanelListener listener);

    /**
     * 悬浮窗展示和隐藏监听器
     * 
     */
    interface WindowListener {
        void onWindowShow(Activity activity);

        void onWindowHide(Activity activity);
    }
}
