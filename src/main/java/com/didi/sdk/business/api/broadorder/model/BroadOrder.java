package com.didi.sdk.business.api.broadorder.model;

/** A broad order as the broad-order service interface hands it out: the order the broad-order part parsed. */
public class BroadOrder extends com.didi.sdk.business.core.broadorder.model.BroadOrder {

    public BroadOrder(String oid) {
        super(oid);
    }
}
