/*
 * Routes Android lifecycle events from a LifecycleOwner to a SceneCardView: ON_RESUME calls
 * onResume, ON_PAUSE calls onPause and ON_DESTROY calls onDestroy, and every other event is
 * ignored. When a MethodCallsLogger is supplied, each call first asks the logger to approve the
 * method name, and a refusal skips the call.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SceneCardView_LifecycleAdapter implements GeneratedAdapter {
    public final SceneCardView view;

    public SceneCardView_LifecycleAdapter(SceneCardView srcView) {
        this.view = srcView;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Event event, boolean isAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the catch-all event do nothing, since no view method is tied to it.
        if (isAny) {
            return;
        }

        if (event == Event.ON_DESTROY) {
            if (hasLogger && !logger.approveCall("onDestroy", 1)) {
                return;
            }
            this.view.onDestroy();
        } else if (event == Event.ON_RESUME) {
            if (hasLogger && !logger.approveCall("onResume", 1)) {
                return;
            }
            this.view.onResume();
        } else {
            if (event == Event.ON_PAUSE) {
                if (hasLogger && !logger.approveCall("onPause", 1)) {
                    return;
                }
                this.view.onPause();
            }
        }
    }
}
