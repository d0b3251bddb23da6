package com.didi.sdk.business.broadorder.view.show;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;

import java.lang.ref.WeakReference;

/**
 * Hears the strive of a broad-order page: the order cache learns every outcome; a success is
 * spoken (the server's reason, else the default text) and any outcome closes the page.
 */
class StriveCallback extends BroadOrderStriver.DefaultCallback {

    private final WeakReference<BaseBroadOrderFragment> fragmentRef;
    private final String defaultSpeakText;
    private final BroadOrderStriveResult orderResult;
    private final boolean backToMyOrderDetailImmediately;
    private final int delayTimeAfterSpeaking;

    StriveCallback(BaseBroadOrderFragment fragment, String defaultSpeakText, BroadOrderStriveResult orderResult,
                   boolean backToMyOrderDetailImmediately, int delayTimeAfterSpeaking) {
        super(BroadOrderManager.getInstance().getOrderCache());
        this.fragmentRef = new WeakReference<>(fragment);
        this.defaultSpeakText = defaultSpeakText;
        this.orderResult = orderResult;
        this.backToMyOrderDetailImmediately = backToMyOrderDetailImmediately;
        this.delayTimeAfterSpeaking = delayTimeAfterSpeaking;
    }

    @Override
    public void onStriveSucceed(BroadOrderStriveResult result) {
        super.onStriveSucceed(result);
        BaseBroadOrderFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // A result handed in by the caller takes the place of the answer's.
        BroadOrderStriveResult spoken = orderResult != null ? orderResult : result;
        if (spoken != null) {
            fragment.playResult(spoken, backToMyOrderDetailImmediately, delayTimeAfterSpeaking, defaultSpeakText);
        }
        fragment.finishActivity();
    }

    @Override
    public void onOrderStrived(BroadOrderStriveResult result) {
        super.onOrderStrived(result);
        close();
    }

    @Override
    public void onOrderCanceled(BroadOrderStriveResult result) {
        super.onOrderCanceled(result);
        close();
    }

    private void close() {
        BaseBroadOrderFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.finishActivity();
        }
    }
}
