// Stand-in for the FinPay SDK's prepay info (com.fennevex.pay.pay.model.FinPayPrepayInfo): not in the tree nor served; only named by FinPayDelegate's listener.
package com.fennevex.pay.pay.model;

/** The FinPay prepay answer a delegate's listener receives (the order it was made for). */
public class FinPayPrepayInfo {
    public String orderId;
}
