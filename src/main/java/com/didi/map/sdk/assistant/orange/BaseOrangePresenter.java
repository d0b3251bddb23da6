/*
 * Abstract base for a page's voice-assistant presenter. It wires helpers and outside signals into
 * a single integer status and hands page-specific work to subclasses. onCreate reads the
 * InitParams, checks the voice resources (starting a download when they are missing) or sets
 * status 400 when the assistant is not allowed. It also registers a local settings receiver and an
 * EventBus subscription, and onDestroy removes both. setStatus passes each new status to the
 * status listener and the callback, and canResumeAssistant reads it back. The update*Status
 * methods turn StatusChecker readings into an exeStatus of 0, 1 or 2 on an ActionExecResult.
 */
package com.didi.map.sdk.assistant.orange;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c6.KeyHelper;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.sug.FloatOrangeView;
import com.didi.map.setting.sdk.SettingHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import dc0.AppInfo;

import g6.HintManager;
import g6.StatusChecker;

import java.lang.ref.WeakReference;

import n5.ReportManager;
import n5.ReportParams;
import n5.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import r5.AccountEvent;

import s5.Logger;

import t5.VoiceConfig;
import t5.VoiceHelper;

public abstract class BaseOrangePresenter implements IOrangePresenter {

    /**
     * Used by every manager and checker below; attachKeyboardView works only when it is an
     * Activity.
     */
    public Context context;
    public String pageName;
    /**
     * Null when the presenter is built without a fragment; getFragment handles that case.
     */
    public WeakReference<Fragment> fragmentRef;

    /**
     * Starts at -1 until setStatus runs; 200, 300, 400 and 500 make canResumeAssistant return
     * false.
     */
    public int status = -1;
    /**
     * In this class these three flags are only read, by logState and by the download callback.
     */
    public boolean initialized = false;
    public boolean paused = false;
    public boolean hidden = false;

    public OrangeCallback callback;
    public VoiceHelper voiceHelper;
    public KeyHelper keyHelper;
    public ViewGroup keyboardRoot;
    /**
     * Bound to the main looper; onDestroy drops everything still queued on it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public SettingManager settingManager;
    public StatusListener statusListener;
    public RpcPoiBaseInfo startPoiInfo;
    public RpcPoiBaseInfo endPoiInfo;

    public VoiceConfig voiceConfig;
    public static final String driverClientTag = "DriverClient";
    public static final String oldManClientTag = "OldManClient";
    public static final String dolphinClientTag = "DolphinClient";
    public static final String taxiDidiClientTag = "TaxiDidiClient";
    public static final String didiClientTag = "DidiClient";

    public BaseOrangePresenter(Context context, String pageName) {
        // Passes a null fragment, so fragmentRef stays null.
        this(context, pageName, null);
    }

    public BaseOrangePresenter(Context context, String pageName, @Nullable Fragment fragment) {
        // logState calls the abstract getLogTag during construction, so an override that reads
        // subclass fields sees their default values here.
        logState("*****init start**** fragment=" + fragment);
        this.context = context;
        this.pageName = pageName;
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        }
        logState("*****init end****");
    }

    // 获取Presenter tag
    public abstract String getPresenterTag();

    // 日志tag
    public abstract String getLogTag();


    /**
     * An empty result makes reportStatus fall back to the app's version code.
     */
    public String getClientId() {
        return "";
    }

    /**
     * An empty result makes reportStatus fall back to the AppInfo user id.
     */
    public String getUserName() {
        return "";
    }

    public abstract void initVoiceResources();

    /**
     * 判断是否允许开启语音助手
     *
     * @param context 上下文
     * @return true=允许开启助手
     */
    public boolean isAllowVoiceAssist(final Context context) {
        // Consulted by onCreate and again by settingReceiver whenever the voice_assist setting
        // changes.
        return true;
    }

    /**
     * 用户设置了开启语音助手
     */
    public abstract void onVoiceAssistEnabled();

    /**
     * 用户设置了关闭语音助手
     */
    public abstract void onVoiceAssistDisabled();

    /**
     * 账户发生变化
     */
    public abstract void onAccountChanged();

    /**
     * 资源检查完成
     *
     * @param available true可用 false不可用
     */
    @CallSuper
    public void onVoiceResourceChecked(boolean available) {
        // 上报当前状态
        reportStatus();
    }

    public boolean canResumeAssistant() {
        logState("canResumeAssistant");
        // Example: after onCreate sets 400 because the assistant is not allowed, this returns
        // false; in the initial state of -1 it returns true.
        switch (status) {
            case 200:
            case 300:
            case 400:
            case 500:
                logInfo("can not resume assistant for current state is " + status);
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否启用语音播报功能
     *
     * @return true=启用
     */
    public boolean isAudioEnabled() {
        // True unless SettingHelper reports voice as forbidden.
        return !SettingHelper.isVoiceForbidden();
    }

    // 悬浮视图的对齐方式
    public int getGravity() {
        // Applied as the layout gravity of the float view inside the content frame.
        return Gravity.TOP;
    }

    @Override
    public boolean attachKeyboardView(Bundle args) {

        Activity activity;
        // The decor view is needed to reach the content frame, and only an Activity gives access
        // to it.
        if (!(context instanceof Activity)) {
            logState("attachKeyboardView for mContext is not activity ");
            return false;
        }
        activity = (Activity) context;
        // Adding views to a finishing or destroyed activity is avoided; the caller gets false.
        if (activity.isFinishing() || activity.isDestroyed()) {
            logState("attachKeyboardView for mContext is activity is finished");
            return false;
        }
        ViewGroup rootView = (ViewGroup) activity
                .getWindow()
                .getDecorView();
        if (rootView == null) {
            logState("attachKeyboardView for rootView is null");
            return false;
        }

        ViewGroup ctView = rootView.findViewById(android.R.id.content);

        if (ctView == null) {
            logState("attachKeyboardView for contentView  is null");
            return false;
        }

        // A view already carrying this id is removed first, so repeated calls leave a single float
        // view.
        View floatView = ctView.findViewById(R.id.ddvoice_orange_icon_on_keyboard_id);
        if (floatView != null) {
            logState("attachKeyboardView has already attach");
            ctView.removeView(floatView);
        }
        FloatOrangeView orangeView = createFloatView(args);
        // The view is added invisible and keeps the fixed id that the removal lookup above
        // searches for.
        orangeView.setVisibility(View.INVISIBLE);
        orangeView.setId(R.id.ddvoice_orange_icon_on_keyboard_id);
        // Full width and content height, placed at the top or bottom according to getGravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = getGravity();
        ctView.addView(orangeView, lp);

        // Only presenters that also implement KeyboardAttachable bind the new view, which triggers
        // its onAttach with this presenter.
        if (this instanceof KeyboardAttachable) {
            bindStatusListener(orangeView);
        }

        return true;
    }

    /**
     * Hook for subclasses that need a different float view; args is passed through unchanged.
     */
    public FloatOrangeView createFloatView(Bundle args) {
        return new FloatOrangeView(context, args);
    }

    @Override
    @CallSuper
    public void onCreate(InitParams params) {
        logState("onCreate params=" + params);
        // With null params nothing is created or registered, and getLatLng keeps returning null.
        if (null == params) {
            logState("ERROR! YOU MUST INPUT PARAMS WHEN ONCREATE!");
            return;
        }

        // These fields are assigned before isAllowVoiceAssist and initVoiceResources run, so
        // subclass implementations of those hooks can use the callback, voiceHelper and
        // keyboardRoot.
        settingManager = new SettingManager(context);
        keyHelper = new KeyHelper();
        callback = params.getCallback();
        voiceHelper = params.getVoiceHelper();
        keyboardRoot = params.getRootView();
        // The root is also stored on the VoiceManager singleton; handleActionResult reads it from
        // there.
        VoiceManager.getInstance().keyboardRoot = keyboardRoot;

        if (isAllowVoiceAssist(context)) {
            initVoiceResources();

            // 检查资源
            boolean checkResult = ReportManager.getInstance(context).checkVoiceResources(context);
            // onVoiceResourceChecked runs in both branches, so the default status report happens
            // whether or not resources are present.
            if (checkResult) {
                onVoiceResourceChecked(true);
            } else {
                // 资源不可用，先初始化界面，再去下载
                onVoiceResourceChecked(false);
                // 下载缺失资源
                VoiceManager.getInstance().downloadVoiceRes(context, new Runnable() {
                    @Override
                    public void run() {
                        // The download can finish after the presenter stops being initialized; in
                        // that case the refresh is skipped.
                        if (!initialized) {
                            logState("download ok but isInit is false");
                            return;
                        }

                        // 资源下载完成，刷新
                        ReportManager.getInstance(context).refresh();
                    }
                });
            }
        } else {//当未启用语音助手的时候，禁用语音助手
            // Status 400 is one of the values that block canResumeAssistant.
            setStatus(400);
        }


        // The same action string is checked again inside the receiver before the extras are read.
        LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver,
                new IntentFilter("android.intent.action.SettingDirectionReceiver"));
        // 监听账户变化
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        logState("onDestroy");
        // A null token removes every pending callback and message posted to mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(settingReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @CallSuper
    @Override
    public void onHide() {
        logState("onHide");
    }

    @CallSuper
    @Override
    public void onShow() {
        logState("onShow");
    }

    @CallSuper
    @Override
    public void onPause() {
        logState("onPause");
    }

    @CallSuper
    @Override
    public void onResume() {
        logState("onResume");
    }

    @CallSuper
    @Override
    public void bindStatusListener(StatusListener listener) {
        // A null listener is ignored and nothing is attached.
        if (null != listener) {
            listener.onAttach(this);
        }
    }

    public void setStatus(int status) {
        logState("setStatus status=" + status);
        // The field is updated first, then the listener, then the callback, so both observers see
        // getStatus already returning the new value.
        this.status = status;
        if (null != statusListener) {
            statusListener.setStatus(status);
        }
        if (null != callback) {
            callback.onStatusChanged(status);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void resetVoiceHint() {
        if (null != context) {
            HintManager.getInstance(context).notify(4, 1);
        }
    }

    public void reportStatus() {
        ReportParams params = new ReportParams();
        // The client id falls back to the version code turned into a string, and the user id falls
        // back to the AppInfo user id, whenever the overrides return empty.
        params.type = "2";
        params.clientId = TextUtils.isEmpty(getClientId())
                ? "" + AppInfo.getInstance().getConfig().getVersionCode()
                : getClientId();
        params.userId = TextUtils.isEmpty(getUserName())
                ? AppInfo.getInstance().getConfig().getUserId()
                : getUserName();

        ReportManager.getInstance(context).report(params);
    }

    public void logInfo(String msg) {
        Logger.getInstance().log(getLogTag(), msg);
    }

    public void logState(String msg) {
        // Each line carries the flags, page name, status and this instance's identity, so log
        // entries from several presenters can be told apart.
        StringBuilder builder = new StringBuilder();
        builder.append(msg)
                .append(" isInit=")
                .append(initialized)
                .append(" isHide=")
                .append(hidden)
                .append(" isPaused=")
                .append(paused)
                .append("mCurrentPageName=")
                .append(pageName)
                .append(" mCurrentState")
                .append(status)
                .append(" this is ")
                .append(this);
        Logger.getInstance().log(getLogTag(), builder.toString());
    }

    public void handleActionResult(ActionResult result) {
        String text = result.actionSkipTts;
        // The default failure text is filled in only when both the skip text and the fail text are
        // empty; this changes the caller's result object.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(result.actionFailTts)) {
            result.actionFailTts = "抱歉，执行失败，请重试";
        }
        // Speaks through the keyboard root stored on VoiceManager, not through this presenter's
        // keyboardRoot field.
        OrangeSpeaker.speak(result, VoiceManager.getInstance().keyboardRoot,
                3, text);
    }

    public int getAssistantType() {
        // Default value; subclasses can override it.
        return 1;
    }

    //更新定位状态
    public void updateLocationStatus(ActionExecResult actionExecResult) {
        // Each update method builds its own StatusChecker and writes 2 when the reading is -1, 1
        // when it matches that method's special value, and otherwise 0 or 2 from the ready check.
        // Example here: device state 0 gives 1, and device state 3 with location ready gives 0.
        StatusChecker checker = new StatusChecker(context);
        int state = checker.getDeviceState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean locationReady = checker.isLocationReady();
            if (locationReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新网络状态
    public void updateNetworkStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        int state = checker.getDeviceState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 255) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean networkReady = checker.isNetworkReady();
            if (networkReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新设备状态
    public void updateDeviceStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        int state = checker.getDeviceState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean deviceReady = checker.isDeviceReady();
            if (deviceReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新账户状态
    public void updateAccountStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        // Reads the account state, not the device state.
        int state = checker.getAccountState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean accountReady = checker.isAccountReady();
            if (accountReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新设置状态
    public void updateSettingStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        int accountState = checker.getAccountState();
        int networkState = checker.getNetworkState();
        // Combines two readings. Example: account 2 and network 2 are equal, so the result is 1;
        // account 1 and network 2 fall through to isSettingReady.
        if (accountState == -1 || networkState == -1) {
            actionExecResult.exeStatus = 2;
        } else if (accountState == networkState) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean settingReady = checker.isSettingReady();
            if (settingReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新收音状态
    public void updateMicStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        int state = checker.getDeviceState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 255) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean micReady = checker.isMicReady();
            if (micReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    //更新录音状态
    public void updateRecordStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        // Driven by the account state, like updateAccountStatus, but the final check asks whether
        // recording is ready.
        int state = checker.getAccountState();
        if (state == -1) {
            actionExecResult.exeStatus = 2;
        } else if (state == 0) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean recordReady = checker.isRecordReady();
            if (recordReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }


    //更新键盘状态
    public void updateKeyboardStatus(ActionExecResult actionExecResult) {
        StatusChecker checker = new StatusChecker(context);
        int accountState = checker.getAccountState();
        int networkState = checker.getNetworkState();
        if (accountState == -1 || networkState == -1) {
            actionExecResult.exeStatus = 2;
        } else if (accountState == networkState) {
            actionExecResult.exeStatus = 1;
        } else {
            boolean settingReady = checker.isKeyboardReady();
            if (settingReady) {
                actionExecResult.exeStatus = 0;
            } else {
                actionExecResult.exeStatus = 2;
            }
        }
    }

    public Latlng getLatLng() {
        // The callback is null until onCreate gets non-null params, so callers must handle a null
        // result.
        if (callback == null) {
            return null;
        }
        return callback.getLatLng();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void releaseVoiceView() {
        VoiceManager.getInstance().removeVoiceViewForCurPage(2);
    }

    /** The page's permission result, as the voice manager hands it on. */
    public void updateAccountStatus(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards directly, so overriding onRequestPermissionsResult also changes this path.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback fires only for request code 1004 when the first permission is RECORD_AUDIO
        // and its first grant result is zero (granted); empty permissions or grantResults arrays
        // are rejected before indexing.
        if (null != callback
                && requestCode == 1004
                && permissions.length > 0
                && "android.permission.RECORD_AUDIO".equalsIgnoreCase(permissions[0])
                && grantResults.length > 0
                && grantResults[0] == 0) {
            callback.onPermissionGranted();
        }
    }

    /**
     * The receiver is created with the instance, so it already exists when onCreate registers it
     * and when onDestroy unregisters it.
     */
    public BroadcastReceiver settingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's own context parameter hides the presenter's field, which is why the
            // check below uses BaseOrangePresenter.this.context.
            if (context == null || intent == null) {
                logState("can not receive mapsetting");
                return;
            }

            String action = intent.getAction();
            if (!TextUtils.equals("android.intent.action.SettingDirectionReceiver", action)) {
                return;
            }

            String currentTag = intent.getStringExtra("setting_nav_tag");
            // An intent without the setting_nav_tag extra is ignored.
            if (TextUtils.isEmpty(currentTag)) {
                return;
            }
            // Only the voice_assist tag is handled; any other tag is dropped without logging.
            if ("voice_assist".equals(currentTag)) {
                //语音服务助手设置发生了改变
                final boolean isAllowVoiceAssist = isAllowVoiceAssist(BaseOrangePresenter.this.context);
                logState("setting config changed isAllowVoiceAssist=" + isAllowVoiceAssist);
                if (isAllowVoiceAssist) {
                    onVoiceAssistEnabled();
                } else {
                    onVoiceAssistDisabled();
                }
            }

        }
    };

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event, so
     * onAccountChanged may run off the main thread.
     */
    @Subscribe
    public void onAssistantAccountEvent(AccountEvent event) {
        if (null != event) {
            onAccountChanged();
        }
    }

    @Nullable
    public Fragment getFragment() {
        // Returns null when no fragment was given or when the fragment has already been garbage
        // collected.
        return null != fragmentRef ? fragmentRef.get() : null;
    }
}
