package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/**
 * What a sign (auto-pay contract) flow is started with: the channel to sign, the channel it upgrades
 * to (0: none) and the bind type the pay backend expects.
 */
public class SignParam implements Serializable {
    public int channelId;
    public int upgradeChannelId;
    public int bindType;
}
