/*
 * Runs one attempt to grab a broadcast order. strive sends the grab request. Its response, like
 * every later status poll, is parsed by a QueryBroadOrderStriveStatusCallback and routed to one of
 * the four Callback outcomes. A WAIT result, an unparsable body or a network error schedules
 * another status query on Schedulers 3000 ms later. The serving flag, the current order and the
 * callback are shared by both network callbacks and the poll runnable, so strive must run before
 * any of them acts.
 */
package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.StriveOrderRecorder;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 抢单动作执行器
 */
public class BroadOrderStriver {

    public static final String LOG_PREFIX = "BroadOrderStriver -> ";

    public interface Callback {
        /**
         * 抢单成功
         */
        void onStriveSucceed(BroadOrderStriveResult result);

        /**
         * 订单已被抢走
         */
        void onOrderStrived(BroadOrderStriveResult result);

        /**
         * 订单已经取消
         */
        void onOrderCanceled(BroadOrderStriveResult result);

        /**
         * 其它抢单失败的状况
         */
        void onOtherStriveResult(BroadOrderStriveResult result);
    }

    /**
     * Forwards each outcome to the BroadOrderCache. There is no separate cache hook for other
     * failures, so onOtherStriveResult is handled exactly like a cancellation.
     */
    public static class DefaultCallback implements Callback {

        public static final String TAG = "StriveOrderCallback -> ";

        public BroadOrderCache orderCache;

        public DefaultCallback(final BroadOrderCache cache) {
            this.orderCache = cache;
        }

        @Override
        public void onStriveSucceed(BroadOrderStriveResult result) {
            logMessage(TAG + "onStriveSucceed");
            orderCache.onOrderStriveSucceed(result);
        }

        @Override
        public void onOrderStrived(BroadOrderStriveResult result) {
            logMessage(TAG + "onOrderStrived");
            orderCache.onOrderStrived(result);
        }

        @Override
        public void onOrderCanceled(BroadOrderStriveResult result) {
            logMessage(TAG + "onOrderCanceled");
            orderCache.onOrderCanceledFromApi(result);
        }

        @Override
        public void onOtherStriveResult(BroadOrderStriveResult result) {
            logMessage(TAG + "onGetOtherStriveResult");
            onOrderCanceled(result);
        }
    }

    public BroadOrder order;
    public Object striveCall;
    public Callback callback;
    public boolean serving;

    /**
     * Handles the reply to the grab request itself. Its own inner query callback is a separate
     * instance from queryCallback, which serves the polled status requests.
     */
    public final StriveBroadOrderCallback striveCallback = new StriveBroadOrderCallback();
    public final QueryBroadOrderStriveStatusCallback queryCallback = new QueryBroadOrderStriveStatusCallback();

    public long startTime;

    // 查询抢单状态
    public Object queryCall;

    public final void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    // 始终启用
    public final boolean isEnabled() {
        return true;
    }

    public boolean isServing() {
        return serving;
    }

    /**
     * Acts only while serving. It clears the callback so a late response cannot report an outcome,
     * drops any queued poll, and cancels both in-flight requests.
     */
    public void stopServing() {
        if (serving) {
            serving = false;
            callback = null;
            Schedulers.removeCallbacks(queryRunnable);
            if (striveCall != null) {
                BroadOrderBiz.cancelRequest(striveCall);
                striveCall = null;
            }
            if (queryCall != null) {
                BroadOrderBiz.cancelRequest(queryCall);
                queryCall = null;
            }
        }
    }

    public void bindOrder(BroadOrderStriveResult result) {
        result.bindBroadOrder(order);
    }

    public Object doStrive(@NonNull final BroadOrder order,
                           @Nullable final BroadOrderCheatModel cheatModel,
                           final StriveBroadOrderCallback callback) {
        return BroadOrderBiz.requestStriveOrder(order, cheatModel, callback);
    }

    /**
     * State is set before the request is sent because the response callbacks check serving and
     * read order and callback.
     */
    public void strive(@NonNull BroadOrder order, @Nullable BroadOrderCheatModel cheatModel,
                       @NonNull Callback callback) {
        this.order = order;
        this.callback = callback;
        this.serving = true;
        recordStartTime();
        striveCall = doStrive(order, cheatModel, striveCallback);
        StriveOrderRecorder.getInstance().onStriveOrder(order.mOid);
    }

    public class StriveBroadOrderCallback implements NetRequestCallback<String> {
        public final QueryBroadOrderStriveStatusCallback queryCallback;

        public StriveBroadOrderCallback() {
            this.queryCallback = new QueryBroadOrderStriveStatusCallback();
        }

        /**
         * Reuses the polling logic to parse and dispatch the grab reply. If that reply reports
         * WAIT, a status query is already queued 3000 ms out and the start time is reset to now.
         */
        @Override
        public void onReceiveResponse(String res, String content) {
            queryCallback.onReceiveResponse(res, content);
            BaseBroadOrderStriveResult striveResult = queryCallback.result;
            if (striveResult != null && striveResult.getStriveOrderResultCode() == StriveOrderResultCode.WAIT) {
                recordStartTime();
            }
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse error) {
            queryCallback.onReceiveError(tag, error);
        }
    }


    /**
     * Counts every scheduled poll for logging only; it is never reset in this class.
     */
    public int retryCount = 0;// 查询抢单结果的重试计数

    public final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            if (order != null) {
                logMessage(LOG_PREFIX + "doQueryStriveStatus");
                // Skipped while no order is set. The handle is kept so stopServing can cancel the
                // query.
                queryCall = BroadOrderBiz.queryStriveStatus(order, queryCallback);
            }
        }
    };

    public final void postQueryDelayed(long delay) {
        retryCount++;
        logMessage(LOG_PREFIX + "queryOrderStriveStatus retry count: " + retryCount);
        // A delay of zero or less posts the query to run without waiting.
        if (delay <= 0) {
            Schedulers.post(queryRunnable);
        } else {
            Schedulers.postDelayed(queryRunnable, delay);
        }
    }

    // 轮询请求抢单结果接口
    public class QueryBroadOrderStriveStatusCallback implements NetRequestCallback<String> {
        public BroadOrderStriveResult result;

        /**
         * Both grab and poll responses land here. Once serving is false, the response is dropped
         * without touching state.
         */
        @Override
        public void onReceiveResponse(String res, String content) {
            if (!serving) {
                logMessage(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (no serving)");
                return;
            }
            // Drops any poll still queued, so a response and a pending retry cannot both trigger
            // another query.
            Schedulers.removeCallbacks(queryRunnable);

            result = BroadOrderStriveResult.parseFromStriveResponse(content);
            if (result == null) {
                logMessage(LOG_PREFIX + getClass().getSimpleName() + " onReceiveResponse ignore. (empty result)");
                // An unparsable body is treated like WAIT and retried in 3000 ms.
                postQueryDelayed(3000);
                return;
            }
            // Fills a missing order ID from the order being grabbed before any listener sees the
            // result.
            if (TextUtil.isEmptyText(result.getOrderID())) {
                result.setOrderID(order.mOid);
            }

            // Only WAIT and a null parse keep polling. SUCCESS, STRIVED_ORDER, ORDER_CANCEL and
            // any other code each end the loop after one callback, and none of them clears
            // serving.
            StriveOrderResultCode code = result.getStriveOrderResultCode();
            if (code == StriveOrderResultCode.SUCCESS) { // 抢到成功
                if (callback != null) {
                    callback.onStriveSucceed(result);
                }
                return;
            }

            if (code == StriveOrderResultCode.STRIVED_ORDER) { // 订单已经被抢走
                bindOrder(result);
                if (callback != null) {
                    callback.onOrderStrived(result);
                }
                return;
            }

            if (code == StriveOrderResultCode.ORDER_CANCEL) {
                if (callback != null) {
                    callback.onOrderCanceled(result);
                }
                return;
            }

            // For example, a grab reply of WAIT, then a poll reply of WAIT, then SUCCESS leaves
            // retryCount at 2. It gives one onStriveSucceed call about 6 seconds after the grab
            // reply.
            if (code == StriveOrderResultCode.WAIT) { // 结果计算中
                postQueryDelayed(3000);
                return;
            }

            // 其它结果
            if (callback != null) {
                callback.onOtherStriveResult(result);
            }
        }

        @Override
        public void onReceiveError(String tag, BaseNetResponse error) {
            // Network errors retry in 3000 ms while serving; after stopServing they are ignored.
            if (serving) {
                logMessage(LOG_PREFIX + getClass().getSimpleName() + " onReceiveError -> queryOrderStriveStatus");
                postQueryDelayed(3000);
            }
        }
    }

    public static void logMessage(String msg) {
        Logger2.l().log(msg);
    }

}
