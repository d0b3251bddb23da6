// Stand-in for the FinPay SDK (com.fennevex.pay.pay): not in the tree nor served; the pay parameters the SDK takes.
package com.fennevex.pay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

public class FinPaySDKPayParams implements Serializable {
    public String token;
    public String merchant_id;
    public String prepay_id;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timestamp;
    public String noncestr;
    public String device_no;
    public Map<String, String> extInfo;
}
