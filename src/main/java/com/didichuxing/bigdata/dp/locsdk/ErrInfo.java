/*
 * Describes the outcome of a locate attempt as a mutable record: an error number, a message, the
 * source's type and name, timing values, and free-form extra and detail text. It also holds shared
 * constant codes, message strings and provider names that callers assign into such records.
 * Instances start with errNo 0 and null strings, and are filled through the setters or directly
 * through the public fields. toString prints only the number and the message.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class ErrInfo {

    /**
     * The codes fall into groups (0–4, 101–108, 201–202, 301–306, 1000); nothing here ties a code
     * to a particular message, so the pairing is left to callers.
     */
    public static final int ERR_CODE_0 = 0;

    public static final int ERR_CODE_1 = 1;

    public static final int ERR_CODE_2 = 2;

    public static final int ERR_CODE_4 = 4;

    public static final int ERR_CODE_107 = 107;

    public static final int ERR_CODE_108 = 108;

    public static final int ERR_CODE_101 = 101;

    public static final int ERR_CODE_102 = 102;

    public static final int ERR_CODE_103 = 103;

    public static final int ERR_CODE_104 = 104;

    public static final int ERR_CODE_105 = 105;

    public static final int ERR_CODE_106 = 106;

    public static final int ERR_CODE_201 = 201;

    public static final int ERR_CODE_202 = 202;
    public final static int ERR_CODE_301 = 301;
    public final static int ERR_CODE_302 = 302;
    public final static int ERR_CODE_303 = 303;
    public final static int ERR_CODE_304 = 304;
    public final static int ERR_CODE_305 = 305;
    public final static int ERR_CODE_306 = 306;

    public final static int ERR_CODE_1000 = 1000;

    /**
     * 错误信息：成功。
     */
    public final static String MSG_SUCCESS = "成功。";

    /**
     * 错误信息：没有获取到定位权限。
     */
    public final static String MSG_NO_PERMISSION_ENABLE_GPS_GRANT = "无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。";

    /**
     * 错误信息：没有获取到定位权限。
     */
    public final static String MSG_NO_PERMISSION_GRANT = "无定位权限，请授予应用定位相关权限。";

    /**
     * 错误信息：没有获取到定位权限。
     */
    public final static String MSG_NO_PERMISSION_ENABLE_GPS = "无定位权限，请开启定位开关和GPS。";

    /**
     * 错误信息：无法获取用于定位的wifi热点或基站信息。
     */
    public final static String MSG_NO_WIFI_OR_CELL_INFO = "无法获取用于定位的wifi热点或基站信息。";

    /**
     * 错误信息：网络请求出现异常。
     */
    public final static String MSG_NET_REQUEST_EXCEPTION = "网络请求出现异常。";

    /**
     * Same text as MSG_NET_REQUEST_EXCEPTION, so the two cannot be told apart from the message
     * string alone.
     */
    public final static String MSG_NET_REQUEST_EXCEPTION_ALT = "网络请求出现异常。";

    /**
     * 错误信息：网络连接错误，请检查网络。
     */
    public final static String MSG_CONNECTION_ERROR = "网络连接错误，请检查网络。";

    /**
     * 错误信息：网络请求常规错误。
     */
    public final static String MSG_NET_REQUEST_NORMAL_ERROR = "网络请求常规错误。";

    /**
     * 错误信息：网络请求返回结果异常。
     */
    public final static String MSG_RESPONSE_ABNORMAL = "网络请求返回结果异常。";

    /**
     * 错误信息：服务器没有返回位置信息。
     */
    public final static String MSG_NO_LOCATION_FROM_SERVER = "服务器没有返回位置信息。";

    /**
     * 错误信息：其他原因引起的定位失败。
     */
    public final static String MSG_OTHER_LOCATE_FAIL = "其他原因引起的定位失败。";

    /**
     * This and MSG_OTHER_LOCATE_FAIL_FALLBACK carry exactly the same text as
     * MSG_OTHER_LOCATE_FAIL.
     */
    public final static String MSG_OTHER_LOCATE_FAIL_ALT = "其他原因引起的定位失败。";

    public final static String MSG_OTHER_LOCATE_FAIL_FALLBACK = "其他原因引起的定位失败。";

    /**
     * 错误信息：定位开关已开启。
     */
    public final static String MSG_LOCATION_SWITCH_ON = "定位开关已开启。";

    /**
     * 错误信息：网络请求队列已满。
     */
    public final static String MSG_NET_QUEUE_FULL = "网络请求队列已满。";

    /**
     * 错误信息：用户已授予应用定位相关权限。
     */
    public final static String MSG_USER_GRANTED_PERMISSION = "用户已授予应用定位相关权限。";

    public static final String PROVIDER_TENCENT = "tencent";

    public static final String PROVIDER_DEFAULT = "inhouse";

    /**
     * 错误信息：应用没有被授权。
     */
    public final static String MSG_APP_NOT_AUTHORIZED = "应用没有被授权。";

    /**
     * 错误信息：业务模块没有被授权。
     */
    public final static String MSG_BIZ_NOT_AUTHORIZED = "业务模块没有被授权。";

    public final static String MSG_BG_NO_LOCATION_PERMISSION = "后台无定位权限，请授予应用定位相关权限。";

    public final static String MSG_BG_PERMISSION_GRANTED = "后台已有定位权限。";

    /**
     * Starts at ERR_CODE_0; the no-argument constructor leaves it there, and ErrInfo(int) sets
     * only this field, leaving errMsg null.
     */
    public int errNo = ERR_CODE_0;
    /**
     * errMsg, extraInfo and detail start null, sourceName is null and timeStamp is 0 until set, so
     * readers must handle unset values.
     */
    public String errMsg = null;
    public int sourceType = 0;
    public String sourceName;
    public long timeStamp;
    public String extraInfo = null;
    public long elapsedTime = 0;
    public String detail = null;


    public ErrInfo() {
    }

    public ErrInfo(int errNo) {
        this.errNo = errNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public int getErrNo() {
        return errNo;
    }

    /**
     * Alias for setErrMsg; both write the same field, so whichever call runs last wins.
     */
    public void setErrMessage(String errMessage) {
        setErrMsg(errMessage);
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    @Override
    public String toString() {
        // Only errNo and errMsg are printed, so source, timing, extra and detail never appear in
        // this text, and a null message prints as the word null.
        return "{" +
                "errNo=" + errNo +
                ", errMsg=" + errMsg +
                '}';
    }
}
