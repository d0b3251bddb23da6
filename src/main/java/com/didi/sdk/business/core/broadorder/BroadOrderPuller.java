/*
 * Follows one broad order from the push to an outcome. handleBroadOrderReceived sends a pull
 * request, and PullOrderRequestCallback either reports the order as found, reports a result, or
 * schedules StriveStatusTask. StriveStatusTask queries the strive status, and its callback polls
 * again on 15011 or on error. Every callback and the task first check
 * orderCache.isEmptyOrHasResult and stop if it is true, so emptying the cache or recording a
 * result ends the loop. pullRequest and striveRequest hold in-flight handles for cancelRequests
 * and stop, and outcomes go out through Callback.
 */
package com.didi.sdk.business.core.broadorder;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BaseBroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.util.BroadCacheApollo;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.Schedulers;

class BroadOrderPuller
{
    public static final String LOG_PREFIX = "BroadOrderPuller -> ";
    public final BroadOrderCache orderCache;
    public final Callback callback;
    public final PullOrderRequestCallback pullCallback = new PullOrderRequestCallback();
    public final StriveStatusTask striveStatusTask = new StriveStatusTask();
    /**
     * Does nothing when run; it is only posted with a delay and removed in stop.
     */
    public final Runnable idleTask = () -> noop();
    @Nullable
    public Object pullRequest;
    @Nullable
    public Object striveRequest;

    public BroadOrderPuller(@NonNull final BroadOrderCache orderCache, @NonNull final Callback callback)
    {
        this.orderCache = orderCache;
        this.callback = callback;
    }

    public static void log(String log)
    {
        Logger2.l().info(log);
    }

    public static void noop()
    {
        return;
    }

    /**
     * Each handle is nulled after cancelling, so a second call does nothing and hasPendingRequest
     * turns false.
     */
    public final void cancelRequests()
    {
        if (pullRequest != null)
        {
            BroadOrderBiz.cancelRequest(pullRequest);
            pullRequest = null;
        }

        if (striveRequest != null)
        {
            BroadOrderBiz.cancelRequest(striveRequest);
            striveRequest = null;
        }
    }

    public void handleBroadOrderReceived(@NonNull final BroadOrder newRawOrder)
    {
        log(LOG_PREFIX + "handleBroadOrderReceived -> start pull order " + newRawOrder.mOid);
        pullRequest = BroadOrderBiz.pullOrder(newRawOrder, pullCallback);

        // A long-wait order uses STRIVE_INTERVAL_MS (15000 ms); any other order uses the cache
        // expiry time from BroadCacheApollo.
        if (newRawOrder.isLongWaitOrder())
        {
            Schedulers.postDelayed(idleTask, BroadOrderConstants.STRIVE_INTERVAL_MS);
        }
        else
        {
            Schedulers.postDelayed(idleTask, BroadCacheApollo.getCacheExpireTimeMs());
        }

    }

    public boolean hasPendingRequest()
    {
        return pullRequest != null || striveRequest != null;
    }

    public void stop()
    {
        // Removing the queued StriveStatusTask first keeps it from starting a new strive query
        // after the cancel.
        Schedulers.removeCallbacks(striveStatusTask);
        Schedulers.removeCallbacks(idleTask);
        cancelRequests();
    }

    public class StriveStatusTask implements Runnable
    {
        public final QueryStriveStatusCallback striveCallback = new QueryStriveStatusCallback();

        @Override
        public void run()
        {
            if (orderCache.isEmptyOrHasResult())
            {
                log(LOG_PREFIX + "cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            log(LOG_PREFIX + "StriveStatusTask run");
            // Cancels the pull and any earlier strive query before the new query, so this object
            // keeps at most one strive query alive.
            cancelRequests();

            final BaseBroadOrder broadOrder = orderCache.getOrder();
            striveRequest = BroadOrderBiz.queryStriveStatus(broadOrder, striveCallback);

            if (broadOrder.isLongWaitOrder())
            {
                Schedulers.postDelayed(idleTask, BroadOrderConstants.STRIVE_INTERVAL_MS);
            }
        }
    }

    public class PullOrderRequestCallback implements NetRequestCallback<BroadOrderPullResponse>
    {

        @Override
        public void onReceiveResponse(final String s, @Nullable final BroadOrderPullResponse rawResponse)
        {
            if (orderCache.isEmptyOrHasResult())
            {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveResponse -> cancel handle. (empty order cache || there is broadorder result)");
                return;
            }
            // A null body is handled like a network error: the strive-status poll starts after
            // PULL_RETRY_INTERVAL_MS.
            if (rawResponse != null)
            {
                handlePullResult(rawResponse);
                return;
            }

            // 开始轮询抢单状态
            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.PULL_RETRY_INTERVAL_MS);
        }

        public final void handlePullResult(@NonNull BroadOrderPullResponse rawResp)
        {
            // Errno 0 handles the order on the main thread, and 15011 starts polling. 15100 ends
            // the online state with a notice dialog, and 15101 ends it without one. Any other code
            // is logged. Except for 0 and 15011, every case reports a null strive result straight
            // from this thread, not through runOnMain.
            switch (rawResp.errno)
            {
                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_0:
                    Schedulers.runOnMain(() -> handleOrderResult(rawResp));
                    break;

                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_15011:
                    Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.PULL_RETRY_INTERVAL_MS);
                    break;

                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_15100:
                    FlavorBroadOrderManager.fillPullResponse(rawResp);
                    Schedulers.runOnMain(() -> handleEndOff(rawResp));
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;

                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_15101:
                    Schedulers.runOnMain(() -> sendEndOffState(rawResp));
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;

                default:
                    log(LOG_PREFIX + "handlePullResult unknown err code: " + rawResp.errno);
                    callback.onStriveResult(BroadOrderPuller.this, null);
                    break;
            }
        }

        public final void handleOrderResult(BroadOrderPullResponse respBody)
        {
            // refreshOrder decides the outcome: true reports the server's order as found, and
            // false reports a null strive result.
            if (orderCache.refreshOrder(respBody.mBroadOrder))
            {
                callback.onBroadOrderFound(BroadOrderPuller.this, respBody.mBroadOrder);
            }
            else
            {
                callback.onStriveResult(BroadOrderPuller.this, null);
            }
        }

        public final void handleEndOff(final BroadOrderPullResponse rawResp)
        {
            // Notice end-off plus a dialog, unlike sendEndOffState, which uses direct end-off and
            // shows nothing.
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.forNoticeEndOff(rawResp.mEndOffScene));
            showInterceptPage(rawResp);
        }

        public static void sendEndOffState(final BroadOrderPullResponse rawResp)
        {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.forDirectEndOff(rawResp.mEndOffScene));
        }

        public final void showInterceptPage(final BroadOrderPullResponse rawResp)
        {
            // A default dialog is built only when the server sent none. The content is errmsg, or
            // the default string when errmsg is empty, and the same text is used for speech.
            if (rawResp.mInterceptPageInfo == null)
            {
                final Resources res = ActivityProvider.getInstance().getAppContext().getResources();
                final String contentString = TextUtils.isEmpty(rawResp.errmsg) ? res.getString(R.string.hh_broadorder_end_off_default_content) : rawResp.errmsg;
                rawResp.mInterceptPageInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(res.getString(R.string.hh_broadorder_end_off_notice))
                        .setContent(contentString)
                        .setContentTts(contentString)
                        .addButton(((new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder())
                                .setText(res.getString(R.string.i_know))
                                .setCloseOnClick(true)
                                .setStyle(2)
                                .build()))
                        .build();
            }
            // Shown over whichever activity is current when this runs on the main thread.
            DialogService.getInstance().showDialog(ActivityProvider.getInstance().getCurrentActivity(), rawResp.mInterceptPageInfo);
        }

        @Override
        public void onReceiveError(String s, BaseNetResponse baseNetResponse)
        {
            if (orderCache.isEmptyOrHasResult())
            {
                log(LOG_PREFIX + "PullOrderRequestCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }

            // Any error on the pull is retried as a strive-status poll, not as another pull.
            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.PULL_RETRY_INTERVAL_MS);
        }
    }

    public class QueryStriveStatusCallback implements NetRequestCallback<String>
    {
        @Override
        public void onReceiveResponse(String s, String s1)
        {
            if (orderCache.isEmptyOrHasResult())
            {
                log(LOG_PREFIX + "cancel handle QueryStriveStatusCallback response. (empty order cache || there is broadorder result)");
                return;
            }
            log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveResponse");

            // The raw response string is parsed here; its errno decides between found, polling
            // again, or a result.
            final BroadOrderStriveResult result = BroadOrderStriveResult.parseFromStriveResponse(s1);
            switch (result.errno)
            {
                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_0:
                    // Reports the cached order, not one parsed from this response.
                    callback.onBroadOrderFound(BroadOrderPuller.this, orderCache.getOrder());
                    break;

                case BroadOrderConstants.HttpResponseCode.RESPONSE_CODE_15011:
                    Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.PULL_RETRY_INTERVAL_MS);
                    break;

                default:
                    // Unlike the pull path, which passes null, this passes the parsed result, so
                    // the receiver can read its errno.
                    callback.onStriveResult(BroadOrderPuller.this, result);
                    break;
            }
        }

        @Override
        public void onReceiveError(String s, BaseNetResponse baseNetResponse)
        {
            if (orderCache.isEmptyOrHasResult())
            {
                log(LOG_PREFIX + "QueryStriveStatusCallback onReceiveError -> cancel queryStriveStatus. (empty order cache || there is broadorder result)");
                return;
            }
            // Errors are retried after PULL_RETRY_INTERVAL_MS for as long as the cache holds an
            // order without a result.
            Schedulers.postDelayed(striveStatusTask, BroadOrderConstants.PULL_RETRY_INTERVAL_MS);
        }
    }

    public interface Callback
    {
        void onBroadOrderFound(@NonNull BroadOrderPuller puller, BroadOrder order);

        /**
         * result is null when the outcome came from the pull response or from a failed order
         * refresh.
         */
        void onStriveResult(@NonNull BroadOrderPuller puller, @Nullable BroadOrderStriveResult result);

        void onCancelled();
    }
}
