/*
 * Implements ToggleService by forwarding each call to the matching static method on Apollo. It
 * holds no state of its own, so every instance behaves the same.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {
    @Override
    public Boolean allow(String toggleId) {
        // The Boolean is whatever the toggle's getValue returns; it is not unboxed or defaulted
        // here.
        return Apollo.getToggle(toggleId).getValue();
    }

    @Override
    public void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.addToggleStateListener(listener);
    }

    @Override
    public IToggle getToggle(String id) {
        return Apollo.getToggle(id);
    }

    @Override
    public void removeToggleStateListener(OnToggleStateChangeListener listener) {
        Apollo.removeToggleStateListener(listener);
    }
}
