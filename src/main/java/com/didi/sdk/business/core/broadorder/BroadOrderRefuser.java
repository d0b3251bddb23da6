package com.didi.sdk.business.core.broadorder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/** Tells the backend that the driver refused the shown broadcast order, and reports the answer. */
public class BroadOrderRefuser {

    public static final String LOG_PREFIX = "BroadOrderRefuser -> ";

    public interface Callback {
        void onRefuseSucceed(@NonNull BroadOrderRefuseResponse response);

        void onRefuseFailed(@NonNull BroadOrderRefuseResponse response);
    }

    /** Hands the answer to the order cache, whose listeners act on it. */
    public static class DefaultCallback implements Callback {
        public final BroadOrderCache orderCache;

        public DefaultCallback(BroadOrderCache cache) {
            this.orderCache = cache;
        }

        @Override
        public void onRefuseSucceed(@NonNull BroadOrderRefuseResponse response) {
            orderCache.onRefuseSucceed(response);
        }

        @Override
        public void onRefuseFailed(@NonNull BroadOrderRefuseResponse response) {
            orderCache.onRefuseFailed(response);
        }
    }

    @Nullable
    public Object refuseCall;

    /** byUser: the driver refused (rather than the card timing out). */
    public void refuseOrder(@NonNull final BroadOrder order, boolean byUser, @NonNull final Callback callback) {
        cancel();
        Logger2.getInstance().log(LOG_PREFIX + "refuseOrder " + order.mOid + " byUser=" + byUser);
        refuseCall = BroadOrderBiz.rejectOrder(order, byUser, new NetRequestCallback<BroadOrderRefuseResponse>() {
            @Override
            public void onReceiveResponse(String tag, BroadOrderRefuseResponse response) {
                refuseCall = null;
                BroadOrderRefuseResponse r = response != null ? response : new BroadOrderRefuseResponse();
                r.oid = order.mOid;
                if (response != null && response.errno == 0) {
                    callback.onRefuseSucceed(r);
                } else {
                    callback.onRefuseFailed(r);
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                refuseCall = null;
                BroadOrderRefuseResponse r = new BroadOrderRefuseResponse();
                r.oid = order.mOid;
                if (error != null) {
                    r.errno = error.errno;
                    r.errmsg = error.errmsg;
                }
                callback.onRefuseFailed(r);
            }
        });
    }

    public void cancel() {
        if (refuseCall != null) {
            BroadOrderBiz.cancelRequest(refuseCall);
            refuseCall = null;
        }
    }
}
