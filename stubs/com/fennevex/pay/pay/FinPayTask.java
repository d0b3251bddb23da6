// Stand-in for the FinPay SDK's cashier (com.fennevex.pay.pay.FinPayTask): not in the tree nor served; the payment channel is not rebuilt.
package com.fennevex.pay.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is paid here: a payment without a prepay id fails, every other payment answers "cancelled"
 * (the user left the cashier) unless a test's own {@link #answerNext} set the next answer. The answer
 * comes on the main thread; the parameters received are kept.
 */
public class FinPayTask {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_CANCEL = 2;

    public interface CallBack {
        void onCancel();

        void onSuccess();

        void onFail();
    }

    private static final FinPayTask INSTANCE = new FinPayTask();

    private final List<FinPaySDKPayParams> payments = new ArrayList<>();
    private Integer nextResult;

    public static FinPayTask getInstance() {
        return INSTANCE;
    }

    /** The result of the next payment only (RESULT_SUCCESS, RESULT_FAIL or RESULT_CANCEL). */
    public synchronized void answerNext(int result) {
        nextResult = result;
    }

    public synchronized List<FinPaySDKPayParams> payments() {
        return new ArrayList<>(payments);
    }

    public void pay(Context context, FinPaySDKPayParams params, int payMode, final CallBack callBack) {
        final int result;
        synchronized (this) {
            payments.add(params);
            if (params == null || params.prepay_id == null || params.prepay_id.isEmpty()) {
                result = RESULT_FAIL;
            } else {
                result = nextResult != null ? nextResult : RESULT_CANCEL;
            }
            nextResult = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (result == RESULT_SUCCESS) {
                    callBack.onSuccess();
                } else if (result == RESULT_FAIL) {
                    callBack.onFail();
                } else {
                    callBack.onCancel();
                }
            }
        });
    }
}
