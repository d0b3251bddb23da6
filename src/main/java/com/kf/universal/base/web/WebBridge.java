package com.kf.universal.base.web;

/**
 * The bridge between a pay web page and the pay SDK, handed to a {@code WebBridgeInjector}; no
 * caller in the tree shows a member of it.
 */
public interface WebBridge {
}
