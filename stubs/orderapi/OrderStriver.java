// Stand-in for the order SDK's orderapi.OrderStriver (not served): grabs one selector order through the app's own BroadOrderStriver (backend stand-in).
package orderapi;

import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;

import ordermodel.TouchEvent;

public class OrderStriver {

    public interface GrabOrderCallback {
        void onGrabStart(BroadOrder order);

        /** The strive succeeded: the order is the driver's. */
        void onGrabSucceed(BroadOrder order, BroadOrderStriveResult result);

        /** Taken by another driver, cancelled, or any other answer or error. */
        void onGrabFailed(BroadOrder order, BroadOrderStriveResult result);
    }

    private final GrabOrderCallback callback;
    private BroadOrderStriver striver;

    public OrderStriver(GrabOrderCallback callback) {
        this.callback = callback;
    }

    public boolean isStriving() {
        return striver != null && striver.isServing();
    }

    public void grabOrder(LifecycleOwner owner, final BroadOrder order, TouchEvent touchEvent, RequestApi api, Object extra) {
        if (isStriving()) {
            return;
        }
        order.isFromHhOrderSelector = true;
        order.isAutoBroadOrder = false;
        final BroadOrderStriver s = new BroadOrderStriver();
        striver = s;
        callback.onGrabStart(order);
        s.strive(order, null, new BroadOrderStriver.Callback() {
            @Override
            public void onStriveSucceed(BroadOrderStriveResult result) {
                finish(s);
                callback.onGrabSucceed(order, result);
            }

            @Override
            public void onOrderStrived(BroadOrderStriveResult result) {
                finish(s);
                callback.onGrabFailed(order, result);
            }

            @Override
            public void onOrderCanceled(BroadOrderStriveResult result) {
                finish(s);
                callback.onGrabFailed(order, result);
            }

            @Override
            public void onOtherStriveResult(BroadOrderStriveResult result) {
                finish(s);
                callback.onGrabFailed(order, result);
            }
        });
    }

    private void finish(BroadOrderStriver s) {
        s.stopServing();
        if (striver == s) {
            striver = null;
        }
    }

    public void release() {
        if (striver != null) {
            striver.stopServing();
            striver = null;
        }
    }
}
