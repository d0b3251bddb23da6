package com.kf.universal.pay.onecar.model;

import java.io.Serializable;

/**
 * 费用说明
 */
public class FeeExplainModel implements Serializable {
    public String text;
    public String url;
}
