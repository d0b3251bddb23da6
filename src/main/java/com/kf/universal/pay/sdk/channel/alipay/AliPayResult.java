/*
 * Turns Alipay's raw result, semicolon-separated parts shaped as name={value}, into resultCode and
 * resultMessage. Status 9000 maps to success, 6001 to cancelled, and 4000 or 6002 to failed; any
 * other or missing status keeps CODE_UNKNOWN_ERROR. A null or empty string leaves both defaults in
 * place.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.text.TextUtils;

public class AliPayResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCELLED = -1;
    public static final int CODE_FAILED = -2;
    public static final int CODE_UNKNOWN_ERROR = -9999999;
    /**
     * Same value as CODE_UNKNOWN_ERROR, so the two compare equal.
     */
    public static final int CODE_UNKNOWN = CODE_UNKNOWN_ERROR;

    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCELLED = "6001";
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String STATUS_FAILED = "4000";
    private static final String STATUS_PROCESSING = "6004";
    private static final String STATUS_PENDING = "8000";

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Default used by the no-arg constructor, which notifyResult fills in itself.
     */
    public int resultCode = CODE_UNKNOWN_ERROR;
    public String resultMessage = "";

    public AliPayResult() {
    }

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;

        // For example "resultStatus={9000};memo={ok}" splits into two parts; a semicolon inside a
        // value would split it too.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = parseField(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = parseField(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = parseField(resultParam, "memo");
            }
        }

        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            resultCode = CODE_SUCCESS;
        } else if (TextUtils.equals(resultStatus, STATUS_CANCELLED)) {
            resultCode = CODE_CANCELLED;
        } else if (TextUtils.equals(resultStatus, STATUS_FAILED) || TextUtils.equals(resultStatus, STATUS_NETWORK_ERROR)) {
            resultCode = CODE_FAILED;
        }
        // memo stays null when no memo part was found, so the message can become null rather than
        // "".
        resultMessage = memo;
    }

    /**
     * Returns the text between "name={" and the last "}": for "memo={ok}" that is substring(6, 8),
     * giving "ok". Each part is expected to end with a closing brace, since without one substring
     * throws.
     */
    private String parseField(String resultParam, String fieldName) {
        String fieldPrefix = fieldName + "={";
        return resultParam.substring(resultParam.indexOf(fieldPrefix)
                + fieldPrefix.length(), resultParam.lastIndexOf("}"));
    }
}
