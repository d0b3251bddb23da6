package com.kf.universal.open.param;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 打开支付页需要的参数
 */
public class UniversalPayParams implements Serializable {

    /**
     * 支付页主题：1 深色，2 浅色
     */
    @IntDef({1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public String outTradeId;
    public String outToken;
    public int source;
    public int accessKeyId;
    public String wxAppId;
    public String tcTerminal;
    public String host;
    @Theme
    public int theme = 2;
    public boolean isNewVersion;
    public boolean isPrepay;
    public String oid;
    public String bid;
    public int cityId;
    public int orderStatus;
    public String carLevel;
    /** The channel rows' check box: 20dp when set, else 14dp. */
    public boolean largeCheckbox;

    public boolean isLargeCheckbox() {
        return largeCheckbox;
    }

    @Override
    public String toString() {
        return "UniversalPayParams{outTradeId='" + outTradeId + "', source=" + source
                + ", accessKeyId=" + accessKeyId + ", tcTerminal='" + tcTerminal + "', host='" + host
                + "', theme=" + theme + ", isNewVersion=" + isNewVersion + ", isPrepay=" + isPrepay
                + ", oid='" + oid + "'}";
    }
}
