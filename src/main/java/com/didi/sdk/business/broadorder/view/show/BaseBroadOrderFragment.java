/*
 * Shared base for the order-broadcast fragments. It caches three pixel sizes when the class loads
 * and owns at most one loading dialog, which onDestroy tears down. It routes page changes through
 * a BroadOrderActivity host. It also starts a strive request whose StriveCallback receives this
 * fragment plus the playback options later used by playResult. A BringToFrontTask can be scheduled
 * to raise the app ten seconds later unless the fragment is destroyed first.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ContextHolder;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.PlayTaskManager;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.tools.AppFrontHelper;
import com.didi.sdk.tools.utils.ActivityUtil;
import com.didi.sdk.tools.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseBroadOrderFragment extends Fragment {
    private static final String TAG = "BaseBroadOrderFragment -> ";

    /**
     * Taken from ContextHolder when the fragment instance is built, so it is the held context and
     * not the host activity.
     */
    protected final Context appContext = ContextHolder.getInstance().getContext();

    protected static final int SIZE_10_DP;

    protected static final int SIZE_15_DP;

    protected static final int SIZE_125_DP;

    static {
        // Runs once, when the class is first loaded, so ContextHolder must already hold a context
        // by then or this line fails.
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        SIZE_10_DP = resources.getDimensionPixelSize(R.dimen._10_dp);
        SIZE_15_DP = resources.getDimensionPixelSize(R.dimen._15_dp);
        SIZE_125_DP = resources.getDimensionPixelSize(R.dimen._125_dp);
    }
    private DialogServiceProvider.Dialog loadingDialog;

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the fragment's own loading dialog goes away with it.
        dismissLoadingDialog();
        super.onDestroy();
    }

    protected void forward(Fragment fragment) {
        final FragmentActivity activity = getActivity();
        // Stops when the host activity is null or in a state ActivityUtil rejects; the attempt is
        // only logged.
        if (ActivityUtil.isActivityIllegal(activity)) {
            AppLogger.getInstance().warn(TAG + "Cancel forward page. (illegal activity state)");
            return;
        }
        // Any other host type is ignored without a log, so forwarding only works inside
        // BroadOrderActivity.
        if (activity instanceof BroadOrderActivity) {
            ((BroadOrderActivity)activity).forward(fragment);
        }
    }

    protected void showLoadingDialog() {
        loadingDialog = DialogHelper.getInstance().showLoading(getActivity(), "", false);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Also asks DialogHelper to clear any loading it shows for this activity, which covers a
        // loading not held in loadingDialog.
        DialogHelper.getInstance().dismissLoading(getActivity());
    }

    protected boolean isLoadingDialogShowing() {
        // False when no dialog is held, even if DialogHelper is still showing one for the
        // activity.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * kill host activity
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 抢单
     */
    protected void striveOrder(String orderId, final BroadOrderStriveResult orderResult, final String defaultSpeakText, final boolean backToMyOrderDetailImmediately, final int delayTimeAfterSpeaking) {
        // StriveCallback receives this fragment and every playback option, so the strive response
        // is handled outside this method.
        ServingManager.getInstance().getStriveService().strive(orderId, true, new StriveCallback(this, defaultSpeakText, orderResult, backToMyOrderDetailImmediately, delayTimeAfterSpeaking));
    }

    final void playResult(BroadOrderStriveResult orderResult, boolean backToMyOrderDetailImmediately, int delayTimeAfterSpeaking, String defaultSpeakText) {
        // Items are either a raw sound resource id or text, queued together so they play in that
        // order.
        List<Object> voiceTextList = new ArrayList<>();
        if (backToMyOrderDetailImmediately) {
            // Example: immediately true, empty reason and default "Got it" give
            // [broadorder_accept_succeed, "Got it"].
            voiceTextList.add(R.raw.broadorder_accept_succeed);
        }
        voiceTextList.add(!TextUtils.isEmpty(orderResult.getReason())
                ? orderResult.getReason()
                : defaultSpeakText);
        // Any value of zero or more is passed as the delay; -1 or lower picks the overload without
        // one.
        if (delayTimeAfterSpeaking > -1) {
            PlayTaskManager.getInstance().enqueue(voiceTextList, delayTimeAfterSpeaking);
        } else {
            PlayTaskManager.getInstance().enqueue(voiceTextList);
        }
    }

    /**
     * Ten seconds after the call, the task checks whether the app has gone to the background.
     */
    protected void scheduleBringToFront() {
        (new BringToFrontTask(getLifecycle())).schedule(10000L);
    }

    public class BringToFrontTask implements LifecycleObserver, Runnable {
        private static final int DELAY_MS = 10000;

        private BringToFrontTask(Lifecycle lifecycle) {
            // Registers during construction so the fragment's ON_DESTROY event reaches onDestroy
            // below.
            lifecycle.addObserver(this);
        }

        void schedule(long ms) {
            HandlerUtil.postDelayed(this, ms);
        }

        @Override
        public void run() {
            // getContext returns null once the fragment is detached, and then nothing happens.
            if (getContext() != null && !ActivityUtil.ForegroundChecker.isForeground(BaseBroadOrderFragment.this.getContext())) {
                AppFrontHelper.bringToFront();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Drops the still-pending post so a destroyed fragment never raises the app.
            HandlerUtil.remove(this);
        }
    }
}
