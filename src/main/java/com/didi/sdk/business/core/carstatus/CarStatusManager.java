/*
 * Drives the driver's start-off (go online) and end-off (go offline) requests and fans the results
 * out to registered listeners. A request shows a loading dialog and sends through OnlineStatusBiz.
 * The callback then updates the online flag and the location report status, notifies each
 * CarStatusAdapter in the adapters array, and passes failures or intercept data to
 * interceptProcessor. HandleInterceptCallback decides which notification the intercept outcome
 * produces. The singleton's online and endingOff fields record the current state for callers.
 * queryOnlineStatus is separate and hands its result to CarStateFlavor.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityHolder;
import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OrderTracker;
import com.didi.sdk.business.api.StartOffCallbacks;
import com.didi.sdk.business.api.StartOffChecker;
import com.didi.sdk.business.api.StatisticsReporter;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider;
import com.didi.sdk.business.core.home.api.HomeStatusHolder;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.VoiceManager;
import com.didi.sdk.tools.utils.ScreenKeeper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import precheck.PreCheckManager;

import redenvelope.RedEnvelopeManager;

import services.ServiceManager;

class CarStatusManager {

    /**
     * ONLINE and OFFLINE match the literals 1 and 0 that requestStartOff and requestEndOff pass as
     * the first argument of setOnlineStatus.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({OnlineStatus.ONLINE, OnlineStatus.OFFLINE})
    public @interface OnlineStatus {
        int OFFLINE = 0;
        int ONLINE = 1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({OperationType.START, OperationType.END})
    public @interface OperationType {
        int START = 0;
        int END = 1;
    }

    /**
     * These match the isAuto ? 1 : 0 value that requestEndOff sends.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({AutoEndOffType.TYPE_MANUAL, AutoEndOffType.TYPE_AUTO})
    public @interface AutoEndOffType {
        int TYPE_MANUAL = 0;
        int TYPE_AUTO = 1;
    }

    /**
     * action
     */
    public static final String ACTION_START_OFF_SUCCESS = "action_start_off_success";
    /**
     * These are the actions the two register helpers below subscribe receivers to through
     * BroadcastUtil.
     */
    public static final String ACTION_CAR_STATUS_OFF = "action_car_status_off";

    /**
     * Both request methods pass this as the showLoading timeout, in whatever unit LoadingManager
     * uses.
     */
    public static final long LOADING_TIMEOUT = 20L;

    public static CarStatusManager instance;

    /**
     * Lazy creation is synchronized so concurrent first calls still share one instance and one
     * adapters array.
     */
    public static synchronized CarStatusManager getInstance() {
        if (instance == null) {
            instance = new CarStatusManager();
        }
        return instance;
    }

    /**
     * Keyed by the listener's hashCode, so registering the same listener again replaces its entry
     * rather than adding a second one.
     */
    public final SparseArray<CarStatusAdapter> adapters = new SparseArray<>(10);

    /**
     * Only setOnline writes this. The start-off and end-off success paths set it.
     */
    public boolean online = false;
    /**
     * Set to true by requestEndOff and cleared by EndOffListener on both response and error.
     */
    public boolean endingOff;

    public final CarStatusInterceptProcessor interceptProcessor;

    private CarStatusManager() {
        interceptProcessor = new CarStatusInterceptProcessor();
    }

    public static void registerStartOffSuccessReceiver(BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(receiver, ACTION_START_OFF_SUCCESS);
    }

    public static void registerCarStatusOffReceiver(BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(receiver, ACTION_CAR_STATUS_OFF);
    }

    /**
     * isStartOff is true for start-off responses and false for end-off ones. The callback chooses
     * what listeners hear once the processor finishes.
     */
    public boolean processIntercept(boolean isStartOff, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response,
                             @Nullable Callback callback) {
        return interceptProcessor.process(isStartOff, response, callback);
    }

    /**
     * The voice manager is reset before playing clip 4 on going online, and that clip is stopped
     * on going offline. The flag changes only after the voice call.
     */
    public void setOnline(boolean online) {
        if (online) {
            VoiceManager.getInstance().reset();
            VoiceManager.getInstance().play(4);
        } else {
            VoiceManager.getInstance().stop(4);
        }
        this.online = online;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * 请求发起接单接口
     */
    public void requestStartOff() {
        // Order: city check, then pre-check result, then local setup, then the network request.
        // Each failure before the request still notifies listeners with null, which they receive
        // as failure.
        StartOffChecker checker = StartOffChecker.getInstance();
        checker.checkStartOff(checker.getConfig().getCityId(), new StartOffCallbacks.Callback() {
            @Override
            public void onSuccess(@NotNull StartOffCallbacks.Result resultData) {
                // The pre-check error is tracked and then cleared, so a later attempt does not see
                // a stale message.
                if (!PreCheckManager.getInstance().isPassed()) {
                    notifyStartOff(null);
                    String msg = PreCheckManager.getInstance().getErrorMessage();
                    OrderTracker.getInstance().trackError(msg);

                    PreCheckManager.getInstance().clearError();
                    return;
                }
                // 绑定语音、屏幕常亮、停止上报定位、loading动画
                VoiceManager.bindActivity(ActivityHolder.getInstance().getCurrentActivity());
                ScreenKeeper.Holder.INSTANCE.keepScreenOn(ActivityProvider.getInstance().getAppContext(), true);
                LocationReportBusinessService.getInstance().stop();
                LoadingManager.getInstance().showLoading(BaseRawActivity.getCurrentActivity(), null, false,
                        LOADING_TIMEOUT, null);
                // Every start-off request reuses the shared startOffCallback field.
                OnlineStatusBiz onlineStatusBiz = new OnlineStatusBiz();
                onlineStatusBiz.setOnlineStatus(1, 0, false, 1, 0,
                		false,
                        null, startOffCallback);
            }

            @Override
            public void onFailure(@NotNull StartOffCallbacks.Result resultData) {
                // A failed city check never shows loading, so there is nothing to dismiss here.
                notifyStartOff(null);
            }
        });
    }

    /**
     * showStopToast, not isAuto, is what reaches EndOffListener. It decides whether the stop toast
     * appears after success.
     */
    public void requestEndOff(final boolean isAuto, @OnlineStateBusinessServiceProvider.EndOffCategory int category,
                       @OnlineStateBusinessServiceProvider.EndOffScene int endOffScene, boolean isAlertSkip,
                       boolean showStopToast, boolean skipCheck,
                       Map<String, String> extras) {
        // Raised before the request so isEndingOff reports true while the request is pending.
        endingOff = true;
        LoadingManager.getInstance().showLoading(BaseRawActivity.getCurrentActivity(), null, false,
                LOADING_TIMEOUT, null);
        OnlineStatusBiz onlineStatusBiz = new OnlineStatusBiz();
        onlineStatusBiz.setOnlineStatus(0, isAuto ? 1 : 0, isAlertSkip, category, endOffScene, skipCheck, extras, new EndOffListener(showStopToast));
    }

    /**
     * One instance serves every start-off request. The reported event carries the errno, or an
     * empty string when there is no response.
     */
    public final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> startOffCallback = new NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse>() {
        @Override
        public void onReceiveResponse(String controllerName, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
            StatisticsReporter.getInstance().reportEvent("dSetOnlineStatus-1", setOnlineStatusResponse != null ? String.valueOf(setOnlineStatusResponse.errno) : "");
            if (setOnlineStatusResponse != null) {
                // On success, listeners are notified before any intercept runs. So
                // HandleInterceptCallback.onAllowed skips start-off to avoid a second
                // notification. An intercept runs only when interceptData is present with a
                // non-zero type.
                if (setOnlineStatusResponse.errno == 0) {
                    getInstance().setOnline(true);
                    LocationReportBusinessService.getInstance().setBizStatus(9999);
                    notifyStartOff(setOnlineStatusResponse);
                    Logger2.l().f("startOff | success");
                    HomeStatusHolder.getInstance().refresh();

                    if (setOnlineStatusResponse.interceptData != null && setOnlineStatusResponse.interceptData.type != 0)
                        processIntercept(true, setOnlineStatusResponse, new HandleInterceptCallback(setOnlineStatusResponse));
                } else {
                    // A non-zero errno notifies nobody here. Notification comes only if the
                    // processor calls back, and onBlocked then dispatches start-off with success
                    // false because errno is non-zero. A null response notifies no listener at
                    // all.
                    processIntercept(true, setOnlineStatusResponse, new HandleInterceptCallback(setOnlineStatusResponse));
                }
            }
            // Loading is dismissed on every response path, null included.
            LoadingManager.getInstance().dismissLoading();
        }

        @Override
        public void onReceiveError(String controllerName, BaseNetResponse baseNetResponse) {
            StatisticsReporter.getInstance().reportEvent("dSetOnlineStatus-1", baseNetResponse != null ? String.valueOf(baseNetResponse.errno) : "");
            // Listeners get null and therefore see a failed start-off.
            notifyStartOff(null);
            LoadingManager.getInstance().dismissLoading();
            if (baseNetResponse != null) {
                OrderTracker.getInstance().trackError(baseNetResponse.errmsg);
                Logger2.l().f("startOff | errno |" + baseNetResponse.errno + "| errMsg: " + baseNetResponse.errmsg);
            }
        }
    };

    /**
     * Walking from the last index down means a listener that unregisters itself during dispatch
     * only shifts entries already visited.
     */
    public final void notifyStartOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusResponse) {
        for (int i = adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = adapters.valueAt(i);
            if (adapter != null) {
                adapter.dispatchStartOff(setOnlineStatusResponse);
            }
        }
    }

    public final void notifyEndOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse onlineStatusReponse) {
        for (int i = adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter adapter = adapters.valueAt(i);
            if (adapter != null) {
                adapter.dispatchEndOff(onlineStatusReponse);
            }
        }
    }

    /**
     * Errors from the query are ignored, and nothing here touches the online flag.
     */
    public void queryOnlineStatus() {
        OnlineStatusBiz onlineStatusBiz = new OnlineStatusBiz();
        NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback = new NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String controllerName, OnlineStateBusinessServiceProvider.GetOnlineStatusResponse response) {
                CarStateFlavor.updateOnlineState(response);
            }

            @Override
            public void onReceiveError(String controllerName, BaseNetResponse baseNetResponse) {
            }
        };
        onlineStatusBiz.getOnlineStatus(callback);
    }

    /**
     * The constructor flag only controls the stop toast in handleEndOffSuccess.
     */
    public class EndOffListener implements NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> {

        public final boolean autoEndOff;

        public EndOffListener(boolean autoEndOff) {
            this.autoEndOff = autoEndOff;
        }

        @Override
        public void onReceiveResponse(String controllerName, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusReponse) {
            StatisticsReporter.getInstance().reportEvent("dSetOnlineStatus-0", setOnlineStatusReponse != null ? String.valueOf(setOnlineStatusReponse.errno) : "");
            // Cleared before the null check so even a null response ends the ending-off state.
            CarStatusManager.this.endingOff = false;
            // A null response returns before any listener is notified and before the
            // dismissLoading call below.
            if (setOnlineStatusReponse == null)
                return;
            int errno = setOnlineStatusReponse.errno;
            if (errno == 0) {
                // Listeners are notified inside handleEndOffSuccess, so the intercept gets the
                // do-nothing callback to avoid notifying twice.
                handleEndOffSuccess(setOnlineStatusReponse, autoEndOff);

                processIntercept(false, setOnlineStatusReponse, new EndOffNoInterceptCallBack());
                HomeStatusHolder.getInstance().refresh();

            } else if (errno == 118100) {

                // For this one errno, the red-envelope provider from ServiceManager shows
                // interceptData on the top activity. Without a provider nothing is shown. This
                // branch notifies no listener.
                FragmentActivity activity = ActivityProvider.getInstance().getTopActivity();
                RedEnvelopeServiceProvider service = ServiceManager.getProvider(RedEnvelopeServiceProvider
                        .class).get();
                if (service != null) {
                    service.showRedEnvelope(activity, setOnlineStatusReponse.interceptData, (actionType, value, text) -> {
                        handleRedEnvelopeAction(actionType, value, text);
                    });
                }

            } else {
                // For any other errno, an allowed intercept dispatches end-off and a blocked one
                // dispatches start-off. Both report success false because errno is non-zero.
                processIntercept(false, setOnlineStatusReponse, new HandleInterceptCallback(setOnlineStatusReponse));
            }
            LoadingManager.getInstance().dismissLoading();
        }

        /**
         * Action 2 re-saves the stored end-off params after converting them with toRequest, and
         * does nothing if none are stored. Action 1 closes the red envelope. Other action values
         * do nothing.
         */
        public static void handleRedEnvelopeAction(int actionType, int endofEnum, String text) {
            if (actionType == 2) {
                OnlineStateBusinessServiceProvider.EndOffParams params = OnlineStateBusinessService.getInstance().getEndOffParams();
                if (params != null) {
                    OnlineStateBusinessService.getInstance().saveEndOffParams(OnlineStateBusinessServiceProvider.EndOffParams
                            .toRequest(params));
                }
            } else if (actionType == 1) {
                RedEnvelopeManager.getInstance().close();
            }
        }

        @Override
        public void onReceiveError(String controllerName, BaseNetResponse baseNetResponse) {
            // Loading is dismissed and listeners get null, which they read as a failed end-off.
            StatisticsReporter.getInstance().reportEvent("dSetOnlineStatus-0", baseNetResponse != null ? String.valueOf(baseNetResponse.errno) : "");
            CarStatusManager.this.endingOff = false;
            notifyEndOff(null);
            LoadingManager.getInstance().dismissLoading();
            if (baseNetResponse != null) {
                OrderTracker.getInstance().trackError(baseNetResponse.errmsg);
                Logger2.l().f("endOff | errno |" + baseNetResponse.errno + "| errMsg: " + baseNetResponse.errmsg);
            }
        }
    }

    /**
     * Order: clear online (stops voice clip 4), set biz status 10000, then notify listeners. The
     * toast and the log come after the notification.
     */
    public final void handleEndOffSuccess(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusReponse, boolean autoEndOff) {
        CarStatusManager.getInstance().setOnline(false);
        LocationReportBusinessService.getInstance().setBizStatus(10000);
        notifyEndOff(setOnlineStatusReponse);

        // The toast text comes from R.string.hh_carstatus_stop_order, and 0 is passed as the
        // duration argument.
        if (autoEndOff) {
            ToastManager.getInstance().showToast(ActivityProvider.getInstance().getAppContext().getString(R.string.hh_carstatus_stop_order),
                    0);
        }
        Logger2.l().f("endOff | success");

    }

    public boolean isEndingOff() {
        return endingOff;
    }

    /**
     * Plain listeners are wrapped in a new CarStatusAdapter but keyed by their own hashCode, so
     * unregisterListener works with the original object. A null listener is ignored.
     */
    public void registerListener(ICarStatusListener listener) {
        if (listener != null) {
            final int index = listener.hashCode();
            if (listener instanceof CarStatusAdapter) {
                adapters.append(index, (CarStatusAdapter) listener);
            } else {
                adapters.append(index, new CarStatusAdapter(listener));
            }
        }
    }

    /**
     * Removal is by hashCode alone, so any registered listener with an equal hashCode is removed
     * too.
     */
    public void unregisterListener(ICarStatusListener listener) {
        if (listener != null) {
            final int index = listener.hashCode();
            adapters.remove(index);
        }
    }

    public void clearAdapters() {
        adapters.clear();
    }

    /**
     * Implementations receive the success flag already worked out by CarStatusAdapter, not the raw
     * errno.
     */
    public interface ICarStatusListener {

        void onStartOffResult(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse onlineStatusReponse);

        void onEndOffResult(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse onlineStatusReponse);
    }

    /**
     * 拦截处理结束后把结果通知给监听者
     */
    public class HandleInterceptCallback implements Callback {
        /**
         * The response is kept so whichever notify call the outcome triggers passes it on
         * unchanged.
         */
        public OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response;

        public HandleInterceptCallback(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response) {
            this.response = response;
        }

        /**
         * An allowed end-off intercept is dispatched as end-off; an allowed start-off was already
         * told before its intercept ran. A blocked one is dispatched as start-off, whatever
         * isStartOff says.
         */
        @Override
        public void onAllowed(boolean isStartOff) {
            if (!isStartOff) {
                notifyEndOff(response);
            }
        }

        @Override
        public void onBlocked(boolean isStartOff) {
            notifyStartOff(response);
        }

    }

    /**
     * Used after a successful end-off, where handleEndOffSuccess has already notified listeners,
     * so neither outcome does anything.
     */
    public class EndOffNoInterceptCallBack implements Callback {

        @Override
        public void onAllowed(boolean isStartOff) {

        }

        @Override
        public void onBlocked(boolean isStartOff) {

        }
    }


}
