package com.kf.universal.base.bridge.api;

/**
 * The host app's business functions as the pay SDK keeps them ({@code BridgeRegistry}); no caller
 * in the tree shows a member of it.
 */
public interface IBusinessFunction {
}
