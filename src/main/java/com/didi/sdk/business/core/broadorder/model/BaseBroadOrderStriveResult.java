/*
 * Holds the server's answer to a strive request. On top of the inherited message fields it adds a
 * result code, a strive type, text to speak, and three timing and retry values read from JSON.
 * getReason chooses the text to speak. The static helpers let subclasses fill an empty title from
 * errmsg, or else from a string resource resolved through the context held by ContextHolder.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.ContextHolder;
import com.google.gson.annotations.SerializedName;

public class BaseBroadOrderStriveResult extends BroadOrderMsgInfo {
    protected static final String TAG = "BroadOrderStriveResult -> ";

    @SerializedName("message_info")
    public String msgInfo;

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }

    protected void setStriveOrderResultCode(StriveOrderResultCode code) {
        resultCode = code;
    }

    public StriveOrderResultCode resultCode;

    @SerializedName("strive_type")
    public int striveType;


    /**
     * Because a no-arg constructor exists, Gson runs it and these initializers, so 8, 3 and 3 stay
     * in place whenever the JSON leaves out these keys.
     */
    @SerializedName("yuying_timeout")
    public long waitPushStriveResult = 8;

    @SerializedName("yuying_query_cnt")
    public int maxRetryCount = 3;

    @SerializedName("yuying_query_freq")
    public long waitHttpStriveResult = 3;

    public BaseBroadOrderStriveResult() {

    }

    public BaseBroadOrderStriveResult(String orderId) {
        super(orderId);
    }

    @SerializedName("tts")
    public String tts;

    /** What the server says about the result, to be spoken: its tts text, else its message. */
    public String getReason() {
        return !TextUtils.isEmpty(tts) ? tts : msgInfo;
    }

    @Override
    public String toString() {
        return "BroadOrderStriveResult{" +
                "errmsg='" + errmsg + '\'' +
                ", errno=" + errno +
                ", mOrderID='" + mOrderID + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mText='" + mText + '\'' +
                ", mMyTendererInfo=" + mMyTendererInfo +
                ", mCompareTendererInfo=" + mCompareTendererInfo +
                ", mReason='" + mReason + '\'' +
                ", mSecondText='" + mSecondText + '\'' +
                ", msgInfo='" + msgInfo + '\'' +
                ", resultCode=" + resultCode +
                ", striveType=" + striveType +
                ", waitPushStriveResult=" + waitPushStriveResult +
                ", maxRetryCount=" + maxRetryCount +
                ", waitHttpStriveResult=" + waitHttpStriveResult +
                '}';
    }

    /**
     * Fills the title only when it is empty: a present errmsg is used first, otherwise the string
     * resource defRstId. A title that is already set is never overwritten.
     */
    protected static void ensureTitleNoEmpty(BroadOrderStriveResult result, int defRstId) {
        if (TextUtils.isEmpty(result.mTitle)) {
            result.mTitle = !TextUtils.isEmpty(result.errmsg) ? result.errmsg : getString(defRstId);
        }
    }

    /**
     * Resolves the resource through the context held by ContextHolder, so that holder must have a
     * context before this is called.
     */
    protected static String getString(int resId) {
        return ContextHolder.getInstance().getContext().getString(resId);
    }
}
