/*
 * Serializable deduction data: its type, id, an untyped map of extra info and a cancel flag.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 代币model类
 */
public class DachejinModel implements Serializable {
    public int type;

    public String deduction_id;

    public Map other_info;

    // 用户取消了代币
    public boolean canceled;
}
