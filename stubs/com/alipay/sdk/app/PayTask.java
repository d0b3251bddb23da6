// Stand-in for Alipay's app payment SDK (com.alipay.sdk.app.PayTask): not served on Maven Central; the payment channel is not rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers a payment the way the Alipay app does, as "resultStatus={..};memo={..};result={..}".
 * Nothing is paid here: every payment answers 6001 (the user left the cashier) unless a test's own
 * call set the next answer with {@link #answerNext}. The order strings received are kept.
 */
public class PayTask {

    private static final List<String> ORDERS = new ArrayList<>();
    private static String nextStatus;
    private static String nextMemo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The status (9000 paid, 4000 failed, 6002 network, ...) and memo of the next payment only. */
    public static synchronized void answerNext(String resultStatus, String memo) {
        nextStatus = resultStatus;
        nextMemo = memo;
    }

    /** The order strings paid so far. */
    public static synchronized List<String> orders() {
        return new ArrayList<>(ORDERS);
    }

    public static synchronized void reset() {
        ORDERS.clear();
        nextStatus = null;
        nextMemo = null;
    }

    /** Blocks like the real cashier would, then returns its result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        String memo;
        synchronized (PayTask.class) {
            ORDERS.add(orderInfo);
            status = nextStatus != null ? nextStatus : "6001";
            memo = nextStatus != null ? (nextMemo != null ? nextMemo : "") : "用户中途取消";
            nextStatus = null;
            nextMemo = null;
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
