/*
 * Holds one process-wide IBusinessFunction in a static field; getBusinessFunction returns null
 * until setBusinessFunction has run.
 */
package com.kf.universal.base.holder;

import com.kf.universal.base.bridge.api.IBusinessFunction;

public class BridgeRegistry {
    private static IBusinessFunction businessFunction;

    public static IBusinessFunction getBusinessFunction() {
        return businessFunction;
    }

    public static void setBusinessFunction(IBusinessFunction businessFunction) {
        BridgeRegistry.businessFunction = businessFunction;
    }

}
