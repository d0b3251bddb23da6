// Stand-in for the great-wall protocol's component bridge (com.didi.greatwall.protocol.ComponentBridge): not served; hands a component's result to the listener the flow registered.
package com.didi.greatwall.protocol;

import org.json.JSONObject;

public final class ComponentBridge {
    public interface ComponentListener {
        void onComponentResult(String component, int status, JSONObject info);
    }

    private static final ComponentBridge INSTANCE = new ComponentBridge();
    private volatile ComponentListener listener;

    public static ComponentBridge getInstance() {
        return INSTANCE;
    }

    public void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    public void onComponentResult(String component, int status, JSONObject info) {
        ComponentListener l = listener;
        if (l != null) {
            l.onComponentResult(component, status, info);
        }
    }
}
