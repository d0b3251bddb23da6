package com.didichuxing.diface.core;

import java.util.Map;

/**
 * The end of one face verification: its result code, the one id the compare gave and the session
 * it ran in. Codes below 100 passed; 102 is the user's cancel; the others failed.
 */
public class DiFaceResult {

    public enum ResultCode {
        SUCCESS(0, "人脸验证通过"),
        SUCCESS_ACCORDDING_APOLLO(1, "白名单验证通过"),
        FAILED(100, "人脸验证失败"),
        FAILED_PARAM_INCORRECT(101, "参数错误"),
        USER_CANCEL(102, "用户取消"),
        USER_PERMISSION_NOT_GRANTED(103, "用户拒绝相机权限"),
        FAILED_COMPARE_FAILED(104, "人脸比对不通过"),
        FAILED_OVER_TIMES(105, "失败次数过多"),
        FAILED_SERVER_ERROR(106, "系统异常"),
        FAILED_USER_INFO_NOT_COMPELETE(107, "用户信息未采全"),
        USER_TOKEN_INVALIDATE(108, "token过期"),
        FAILED_IO_EXCEPTION(109, "网络请求错误"),
        FAILED_SDK_NOT_INITIALIZED(110, "SDK未初始化"),
        FAILED_ALPHA_SDK(111, "SDK版本不匹配"),
        FAILED_FACE_AGREEMENT_DENY(112, "用户拒绝人脸身份服务协议"),
        FAILED_APPEAL_UNDERWAY(113, "人脸身份申诉中"),
        FAILED_APPEAL_FAILED(114, "申诉失败"),
        FAILED_APPEAL_SUCCESS_CAN_RETRY(115, "申诉成功，请重新认证"),
        FAILED_TIME_OUT_EXIT(116, "超时退出"),
        ERROR_UNEXPECTED(199, "未知异常");

        private final int code;
        private final String message;
        /** A finer code of the same result; the result code itself unless the server named one. */
        public final int subCode;

        ResultCode(int code, String message) {
            this.code = code;
            this.message = message;
            this.subCode = code;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public final ResultCode resultCode;
    public final String oneId;
    private final String sessionId;
    /** Extra values the report of the result carries, or null. */
    public Map<String, Object> data;

    public DiFaceResult(ResultCode resultCode) {
        this(null, resultCode);
    }

    public DiFaceResult(String oneId, ResultCode resultCode) {
        this.oneId = oneId;
        this.resultCode = resultCode;
        this.sessionId = DiFaceFacade.getInstance().getSessionId();
    }

    public int getCode() {
        return resultCode.getCode();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isSuccess() {
        return resultCode.getCode() < 100;
    }

    @Override
    public String toString() {
        return "DiFaceResult{" + resultCode + ", oneId=" + oneId + ", sessionId=" + sessionId + "}";
    }
}
