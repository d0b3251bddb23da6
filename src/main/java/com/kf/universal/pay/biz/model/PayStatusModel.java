/*
 * Serializable holder for two status codes and their prompt text.
 */
package com.kf.universal.pay.biz.model;

import java.io.Serializable;

public class PayStatusModel implements Serializable{

    public int payStatus;
    public int payStatusDetail;
    //支付状态提示文案
    public String statusMsg;
}
