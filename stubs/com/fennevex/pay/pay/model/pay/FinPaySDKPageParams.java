// Stand-in for the FinPay page SDK's page parameters (com.fennevex.pay.pay.model.pay.FinPaySDKPageParams): not in the tree nor served.
package com.fennevex.pay.pay.model.pay;

import java.util.Map;

/** Which FinPay page to open, for whom (token) and with what extra info; callers subclass it. */
public abstract class FinPaySDKPageParams {

    public PageType pageType = PageType.UNKNOW;

    public String token;

    public Map<String, String> extInfo;

    protected FinPaySDKPageParams() {
    }
}
