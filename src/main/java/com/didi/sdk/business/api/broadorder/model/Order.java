package com.didi.sdk.business.api.broadorder.model;

/** An order as the location report carries it (CollectInfo.mOrder); the broad-order filter's orders are ones. */
public interface Order {
}
