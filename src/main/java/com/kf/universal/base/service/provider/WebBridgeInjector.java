/*
 * Receives a WebBridge through attach so an implementation can work with it.
 */
package com.kf.universal.base.service.provider;

import com.kf.universal.base.web.WebBridge;

public interface WebBridgeInjector {

    void attach(WebBridge bridge);
}
