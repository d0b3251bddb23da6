package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/** A sign status query: the channel and the channel's extra (CMB) parameter. */
public class QuerySignStatusParam implements Serializable {
    public int channelId;
    public int cmbParam;
}
