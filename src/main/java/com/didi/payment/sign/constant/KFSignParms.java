package com.didi.payment.sign.constant;

import java.io.Serializable;

/** What the host hands the sign pages: the driver's token. */
public class KFSignParms implements Serializable {
    public String token;
}
