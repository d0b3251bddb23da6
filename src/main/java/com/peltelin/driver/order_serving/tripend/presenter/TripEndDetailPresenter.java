/*
 * Drives the end-of-trip screen, either the detail view or the cancel view, by filling it from the
 * parent's TripEndInfo and running an optional countdown that ends in finishing or continuing the
 * order. When the countdown runs out, or finishing is requested, the page may first show a
 * destination reminder, then run face or voice verification or a pop-info dialog, and finally
 * finish the host activity, going back online when continuing. Dialogs and other screens pause and
 * resume the countdown through EventBus events, local broadcasts and a shared COUNTDOWN_PAUSE_KEY
 * cache flag. onCreate must run before those signals arrive, and onDestroy undoes the
 * registrations and stops the timer.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.VerifyServiceProvider;
import com.didi.sdk.business.api.VerifyService;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.HttpManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.CacheUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.modifydestination.util.PauseEnableLocalCountDownTimer;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.CountdownStatusChange;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.view.TripEndCancelView;
import com.peltelin.driver.order_serving.tripend.view.TripEndDetailView;
import com.peltelin.driver.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.OrderSession;

import appcontext.AppContextHolder;

public class TripEndDetailPresenter implements
        TripEndContract.DetailPresenter, PauseEnableLocalCountDownTimer.OnTimeTickCallback {

    public static final String LOG_TAG = "TripEndDetailPresenter -> ";

    public static final int DETAIL_VIEW_TYPE = 1;//详情页面
    public static final int CANCEL_VIEW_TYPE = 2;//取消页面

    /**
     * The view given to the constructor; closeHostActivity finishes its activity.
     */
    public TripEndContract.SubView subView;

    public TripEndDetailView detailView;
    public TripEndCancelView cancelView;
    /**
     * Stays 0, and both typed views stay null, when the constructor gets null or a view of another
     * type.
     */
    public int viewType;

    public TripEndContract.TripEndPresenter parent;

    public TripEndDetailPresenter(TripEndContract.SubView view, TripEndContract.TripEndPresenter parentPresenter) {
        if (view != null) {
            subView = view;
            if (subView instanceof TripEndDetailView) {
                viewType = DETAIL_VIEW_TYPE;
                detailView = (TripEndDetailView) subView;
                detailView.setPresenter(this);
            } else if (subView instanceof TripEndCancelView) {
                viewType = CANCEL_VIEW_TYPE;
                cancelView = (TripEndCancelView) subView;
                cancelView.setPresenter(this);
            }
        }

        parent = parentPresenter;
    }

    @Override
    public TripEndContract.TripEndPresenter getParent() {
        return parent;
    }

    /**
     * Uses detailView, which is set only when the constructor received a TripEndDetailView.
     */
    public void bindDetailView(@NonNull TripEndInfo tripEndInfo, int mScene) {
        detailView.setOrderIds(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        detailView.setScene(mScene);
        detailView.setCustomerLink(tripEndInfo.getDetail().customerLink);
        detailView.showDetail(tripEndInfo.getDetail());
        detailView.showFeeDetail(tripEndInfo.getDetail());
    }

    /**
     * Uses cancelView, which is set only when the constructor received a TripEndCancelView, and
     * takes the title resource from the parent.
     */
    public void bindCancelView(@NonNull TripEndInfo tripEndInfo) {
        cancelView.setOrderInfo(tripEndInfo.getOrderId(), tripEndInfo.getTravelId());
        cancelView.showDetail(tripEndInfo.getDetail());
        cancelView.showFeeDetail(tripEndInfo.getDetail(), getParent().getTitleResId());
        cancelView.setCustomerLink(tripEndInfo.getDetail().customerLink);
    }

    @Override
    public void startCountDown() {
        // Runs only when the parent's detail has a non-empty countdownTitle and a positive
        // countdownSeconds; otherwise no timer exists and pause and resume do nothing.
        if (getParent() != null
                && getParent().getTripEndInfo().getDetail() != null
                && !StringUtils.isEmpty(getParent().getTripEndInfo().getDetail().countdownTitle)
                && getParent().getTripEndInfo().getDetail().countdownSeconds > 0) {
            // Any running timer is destroyed first, so a repeated call restarts from the full
            // countdownSeconds instead of running two timers.
            stopCountDown();
            countDownTimer = new PauseEnableLocalCountDownTimer(getParent().getTripEndInfo().getDetail().countdownSeconds, this);
            remainingSeconds = getParent().getTripEndInfo().getDetail().countdownSeconds;
            countDownTimer.start();
            // a dialog may already have paused the countdown
            if (CacheUtil.getInstance().get(COUNTDOWN_PAUSE_KEY) != null) {
                onNavigateClick();
            }
            Logger2.getLogger().d("TripEndDetailPresenter - startCountDown");
        }
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.destroy();
            countDownTimer = null;
            Logger2.getLogger().d("TripEndDetailPresenter - stopCountDown");
        }
    }

    @Override
    public void onFinishOrContinueOrder() {
        // Pauses the countdown and sets the shared flag, so a later startCountDown also begins
        // paused while the reminder dialog is open.
        onNavigateClick();
        CacheUtil.getInstance().put(COUNTDOWN_PAUSE_KEY, true);
        // After the reminder is confirmed, or at once when there is none, onPayClick picks the
        // verification step.
        showDestRemindDialog(AppContextHolder.getContext().getString(R.string.hh_main_trip_end_order_dest_desc_done),
                this::onPayClick);
    }

    /**
     * 结束订单
     */
    private void onCountdownFinished() {
        onFinishOrContinueOrder();
    }

    /**
     * Both verification steps use the same status value, 4, to decide that verification is
     * required.
     */
    public static final int VOICE_VERIFY_STATUS = 4;
    public static final int FACE_VERIFY_STATUS = 4;

    @Override
    public void onPayClick() {
        // Face data takes precedence over voice data; with neither, the pop-info dialog decides
        // how the page finishes.
        if (getParent().getTripEndInfo().getFace() != null) {
            checkFaceStatus();
        } else if (getParent().getTripEndInfo().getVoice() != null) {
            checkVoiceStatus();
        } else {
            showPopInfoDialog();
        }
    }

    /**
     * 人脸识别
     */
    public final void checkFaceStatus() {
        SoterDetail.Face faceDetail = getParent().getTripEndInfo().getFace();
        if (faceDetail != null && faceDetail.status == FACE_VERIFY_STATUS) {
            // A non-empty guidePage opens that URL and closes the page instead of verifying in
            // place.
            if (!TextUtils.isEmpty(faceDetail.guidePage)) {
                HttpManager.getInstance().openUrl(ActivityProvider.getInstance().getAppContext(), faceDetail.guidePage);
                finishPage();
            } else {
                VerifyService.getInstance().verifyFace(new VerifyServiceProvider.FaceParams.Builder()
                                .setTitle(faceDetail.title).setContent(faceDetail.content)
                                .setBizCode(faceDetail.bizCode).setFaceSession(faceDetail.faceSession)
                                .build(),
                        result -> onFaceVerifyResult(result));
            }
        } else {
            // A missing face record or any other status skips verification and continues taking
            // orders.
            performOnContinueOrder();
        }
    }

    public final void onFaceVerifyResult(VerifyServiceProvider.FaceResult result) {
        if (result.isSuccess()) {
            performOnContinueOrder();
        } else {
            // A failed face check ends the online state with the face-failure parameters before
            // closing the page.
            Logger2.getLogger().error(LOG_TAG, "face verify fail, faceResultCode is " + result.resultCode);
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.faceVerifyFailed());
            finishPage();
        }
    }

    /**
     * 语音识别
     */
    public final void checkVoiceStatus() {
        SoterDetail.Voice voiceDetail = getParent().getTripEndInfo().getVoice();
        if (voiceDetail != null && voiceDetail.status == VOICE_VERIFY_STATUS) {
            VerifyServiceProvider.VoiceParams voiceVerifyParam = new VerifyServiceProvider.VoiceParams();
            voiceVerifyParam.bizCode = voiceDetail.bizCode;
            voiceVerifyParam.voiceSession = voiceDetail.voiceSession;
            // The voice check carries the current account token together with the server's session
            // and biz code.
            voiceVerifyParam.token = AccountService.getInstance().getToken();

            VerifyService.getInstance().verifyVoice(voiceVerifyParam, verified -> handleEndOffResult(verified));
        } else {
            performOnContinueOrder();
        }
    }

    /**
     * Callback of the voice check: false ends the online state with the voice-failure parameters
     * and closes the page, true continues taking orders.
     */
    public final void handleEndOffResult(boolean ret) {
        if (!ret) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.voiceVerifyFailed());
            finishPage();
        } else {
            performOnContinueOrder();
        }
    }

    public final void showPopInfoDialog() {
        TripEndDetail.PopInfo popInfo = getParent().getTripEndInfo().getDetail().popInfo;
        // With no pop info the order continues at once, and no dialog is shown.
        if (popInfo == null) {
            performOnContinueOrder();
            return;
        }
        DialogService.getInstance()
                .showDialog(HHDriverApplication.getInstance(), popInfo.hookInfo, new DialogServiceProvider.DialogClickListener() {
                    @Override
                    public void onClick(int buttonType, int schemeType, @Nullable String key) {
                        // Only button type 1 together with scheme type 9 continues the order, and
                        // button type 2 resumes the countdown. Any other combination leaves the
                        // countdown as it is.
                        if (buttonType == 1 && schemeType == 9) {
                            TripEndDetailPresenter.continueOrder(TripEndDetailPresenter.this);
                        } else if (buttonType == 2) {
                            resumeCountDown();
                        }
                    }
                });
    }

    public final void performOnContinueOrder() {
        // Cancels a pending auto-jump so finishRunnable cannot fire again after the page starts
        // closing.
        Schedulers.removeCallbacks(finishRunnable);
        // Going back online is requested only when the driver is offline, so an online driver just
        // leaves the page.
        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            Logger2.getLogger().info("performOnContinueOrder\uff1astartOff");
            OnlineStateBusinessService.getInstance().startOff();
        }
        finishPage();
    }

    @Override
    public void onShowOnlineButtons() {
        startCountDown();
    }

    @Override
    public void finishOrder() {
        onFinishOrContinueOrder();
    }

    /** The order-boom intercept dialog's "continue taking orders" button. */
    public final void onContinueAction() {
        performOnContinueOrder();
    }

    /** The order-boom intercept dialog was dismissed: the count-down goes on. */
    public final void onCancelAction() {
        resumeCountDown();
    }

    /** The trip end page has no feedback, share, evaluate or help entry of its own: nothing to do. */
    @Override
    public void onFeedbackClick() {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onEvaluateClick() {
    }

    @Override
    public void onHelpClick() {
    }

    @Override
    public void onCallClick() {
        finishPage();
    }

    @Override
    public void onNavigateClick() {
        // Pausing works only on an existing timer; with no countdown running this is a no-op apart
        // from the caller's side effects.
        if (countDownTimer != null) {
            countDownTimer.pause();
            Logger2.getLogger().d("TripEndDetailPresenter - pauseCountDown");
        }
    }

    @Override
    public void resumeCountDown() {
        // A timer that ticked down to 0 is not restarted, because onTick already ran the finish
        // path for it.
        if (countDownTimer != null && remainingSeconds > 0) {
            countDownTimer.start();
            Logger2.getLogger().d("TripEndDetailPresenter - resumeCountDown");
        }
    }

    @Override
    public void onDiscardClick() {
        // Pauses the countdown, sets the shared flag and drops any pending auto-jump, so neither
        // can finish the page while the discard reminder is shown.
        onNavigateClick();
        CacheUtil.getInstance().put(COUNTDOWN_PAUSE_KEY, true);
        Schedulers.removeCallbacks(finishRunnable);
        showDestRemindDialog(AppContextHolder.getContext().getString(R.string.hh_main_trip_end_order_discard), () -> discardOrder());


    }

    /**
     * Asks the online-state service to end the state with the end-only-waiting-order parameters
     * and hands the outcome to TripEndDetailPresenterClosure2.
     */
    public final void discardOrder() {
        OnlineStateBusinessService.getInstance().requestEndOff(OnlineStateBusinessServiceProvider.EndOffParams.endOnlyWaitingOrder(),
                new TripEndDetailPresenterClosure2(this));
    }

    @Override
    public void onDetailExpand() {
        // Ends the online state directly, with no dialog and no confirmation, using state 1 and
        // scene 20, and then closes the page.
        OnlineStateBusinessServiceProvider.EndOffParams params = new OnlineStateBusinessServiceProvider.EndOffParams()
                .setShowDialog(false)
                .setNeedConfirm(false)
                .setState(1)
                .setScene(20);
        OnlineStateBusinessService.getInstance().endOff(params);
        finishPage();
    }

    @Override
    public void onDetailCollapse() {
        // Schedules the auto-jump only when the face record asks for at least 1000 ms; for example
        // an autoJumpIn of 3000 runs finishRunnable after 3 s, while 500 schedules nothing.
        if (getParent() != null && getParent().getTripEndInfo() != null) {
            SoterDetail.Face faceDetail = getParent().getTripEndInfo().getFace();
            if (faceDetail != null) {
                long jumpInTime = faceDetail.autoJumpIn;
                if (jumpInTime >= 1000) {
                    Schedulers.postDelayed(finishRunnable, jumpInTime);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Both registrations are needed for onDialogEvent and actionReceiver to receive pause,
        // resume and finish signals; onDestroy undoes each of them.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter(FINISH_OR_CONTINUE_ORDER_ACTION);
        intentFilter.addAction(FINISH_TRIP_END_PAGE_ACTION);
        intentFilter.addAction(FINISH_TRIP_END_PAGE_RESUME_ACTION);
        LocalBroadcastManager.getInstance(ActivityProvider.getInstance().getAppContext())
                .registerReceiver(actionReceiver , intentFilter);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(actionReceiver);
        // Removing the flag keeps a stale pause from carrying over to the next page that calls
        // startCountDown.
        CacheUtil.getInstance().remove(COUNTDOWN_PAUSE_KEY);
        Schedulers.removeCallbacks(finishRunnable);
        stopCountDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(CountdownStatusChange event) {
        if (event != null && !StringUtils.isEmpty(event.action)) {
            if (COUNTDOWN_PAUSE_KEY.equals(event.action)) {
                CacheUtil.getInstance().put(COUNTDOWN_PAUSE_KEY, true);
                onNavigateClick();
            } else if (COUNTDOWN_RESUME_KEY.equals(event.action)) {
                CacheUtil.getInstance().remove(COUNTDOWN_PAUSE_KEY);
                resumeCountDown();
            }
        }
    }

    /**
     * 重置 travelId
     */
    public final void resetOrderCancel() {
        // Clears the session's current order and resets the cancel manager for this trip's travel
        // id, or for an empty id when there is no parent.
        OrderSession.getInstance().getCurrentOrder().setValue(null);
        TripEndContract.TripEndPresenter presenter = parent;
        String travelId = presenter != null ? presenter.getTripEndInfo().getTravelId() : "";
        OrderCancelManager.getInstance().reset(travelId);
    }

    /**
     * 关闭宿主 Activity
     */
    private void closeHostActivity() {
        // Does nothing when the view or its activity is gone, so a page that has already closed
        // stays closed.
        if (subView != null && subView.getActivity() != null) {
            subView.getActivity().finish();
        }
    }

    /**
     * 结束当前行程详情页面
     */
    public final void finishPage() {
        // The activity is finished before the order state is reset; every exit path in this class
        // ends here.
        closeHostActivity();
        resetOrderCancel();
    }

    /**
     * Ignores the dialog's position, which and srcUrl and just completes the listener, so any
     * button click counts as confirmation.
     */
    public static void notifyListener(TripEndDetailPresenter.FinishOrContinueListener listener, int position, int which, String srcUrl) {
        listener.onComplete();
    }

    public final void showDestRemindDialog(String buttonTitle, FinishOrContinueListener listener) {
        String desc = "";
        // The reminder text comes from the detail's destRemind; without a parent or detail it
        // stays empty.
        if (getParent() != null && getParent().getTripEndInfo().getDetail() != null) {
            desc = getParent().getTripEndInfo().getDetail().destRemind;
        }
        // With no reminder text or no detail view, the listener runs right away, so the cancel
        // view never shows this dialog.
        if (StringUtils.isEmpty(desc) || detailView == null) {
            listener.onComplete();
            return;
        }
        DialogServiceProvider.DialogInfo.Builder dialogBuilder = buildDialogInfo(buttonTitle, desc);
        DialogService.getInstance()
                .showDialog(detailView.getActivity(),
                        dialogBuilder.build(),
                        (position, which, srcUrl) -> notifyListener(listener, position, which, srcUrl));
        // Clearing destRemind after showing it makes later calls skip the dialog and complete at
        // once, so the reminder appears at most once per TripEndInfo.
        getParent().getTripEndInfo().getDetail().destRemind = null;
    }

    public final DialogServiceProvider.DialogInfo.Builder buildDialogInfo(String buttonTitle, String desc) {
        // The dialog is cancelable and has one button of type 2, which dismisses it when clicked.
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(desc)
                .setCancelable(true);
        builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(buttonTitle)
                .setDismissOnClick(true)
                .setType(2)
                .build());
        return builder;
    }

    public static final String FINISH_OR_CONTINUE_ORDER_ACTION = "FINISH_OR_CONTINUE_ORDER_ACTION";

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            // Intents without an action are ignored, and so are actions other than the three
            // below.
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case FINISH_TRIP_END_PAGE_ACTION:
                    // The extra defaults to false, so a broadcast without it only closes the page;
                    // true also brings the driver back online first.
                    boolean needStartOff = intent.getBooleanExtra(PARAM_NEED_START_OFF, false);
                    if (needStartOff) {
                        TripEndDetailPresenter.continueOrder(TripEndDetailPresenter.this);
                    } else {
                        TripEndDetailPresenter.exitPage(TripEndDetailPresenter.this);
                    }
                    break;
                case FINISH_OR_CONTINUE_ORDER_ACTION:
                    onFinishOrContinueOrder();
                    break;
                case FINISH_TRIP_END_PAGE_RESUME_ACTION:
                    resumeCountDown();
                    break;
            }
        }
    };

    public interface FinishOrContinueListener {
        void onComplete();
    }

    /**
     * Posted by onDetailCollapse and removed by performOnContinueOrder, onDiscardClick and
     * onDestroy.
     */
    public final Runnable finishRunnable = () -> onCountdownFinished();

    public static final String FINISH_TRIP_END_PAGE_ACTION = "action_finish_trip_end_page";

    public static final String FINISH_TRIP_END_PAGE_RESUME_ACTION = "action_finish_trip_end_page_resume_countdown";

    public static final String COUNTDOWN_PAUSE_KEY = "COUNTDOWN_PAUSE_RELATED";

    public static final String COUNTDOWN_RESUME_KEY = "COUNTDOWN_RESUME_RELATED";

    public static final String PARAM_NEED_START_OFF = "params_need_start_off";

    /**
     * Created by startCountDown, paused and started again by the pause and resume paths, and
     * destroyed by stopCountDown.
     */
    public PauseEnableLocalCountDownTimer countDownTimer;

    /**
     * Set when a countdown starts and updated on every tick; zero blocks resumeCountDown.
     */
    public int remainingSeconds = 0;

    /**
     * 判断是否打开车辆在线状态纠偏入口
     *
     * @return false: 关闭, true: 打开
     */
    public static boolean isOnlineStatusRemedyEnabled() {
        // Reads the remote toggle, which defaults to disabled when no value is available.
        return ToggleService.getInstance().getToggle("hhdriver_trip_end_online_status_remedy", false)
                .isEnabled();
    }

    /**
     * Whether the page checks, when the driver leaves it offline, that the server also ended the
     * online state (the remedy switch); a disagreeing state keeps the page open.
     */
    public static boolean isTripEnded() {
        // Returns the same value as isOnlineStatusRemedyEnabled.
        return isOnlineStatusRemedyEnabled();
    }

    public static void reportOnlineStatusDisagree() {
        // Records a tracking event; it takes no parameters and changes no state.
        EventTracker.getInstance().trackEvent("tech_trip_end_online_status_disagree");
    }


    @Override
    public void onTick(long leftTimeInMillis) {
        // Integer division drops the fraction: 4999 ms shows 4, and any value below 1000 ms counts
        // as zero and finishes.
        remainingSeconds = (int) (leftTimeInMillis / 1000);
        if (remainingSeconds > 0) {
            if (viewType == DETAIL_VIEW_TYPE && detailView != null) {
                // countdownTitle is used as a format string with remainingSeconds as its only
                // argument. The cancel view is used whenever the page is not a detail view or
                // detailView is null.
                detailView.setBottomRightText(String.format(getParent().getTripEndInfo().getDetail().countdownTitle, remainingSeconds));
            } else {
                cancelView.setBottomRightText(String.format(getParent().getTripEndInfo().getDetail().countdownTitle, remainingSeconds));
            }
        } else {
            if (viewType == DETAIL_VIEW_TYPE && detailView != null) {
                // Clearing the countdown text and then finishing runs the same path as a direct
                // finishOrder call.
                detailView.setBottomRightText(null);
            } else {
                cancelView.setBottomRightText(null);
            }

            onFinishOrContinueOrder();
        }
    }

    /**
     * Static helper used by the pop-info dialog and the finish broadcast to continue taking orders
     * on the given presenter.
     */
    public static void continueOrder(TripEndDetailPresenter tripEndDetailPresenter) {
        tripEndDetailPresenter.performOnContinueOrder();
    }

    /**
     * Static helper used by the finish broadcast to close the page without going back online.
     */
    public static void exitPage(TripEndDetailPresenter tripEndDetailPresenter) {
        tripEndDetailPresenter.finishPage();
    }
}
