/*
 * Runs an in-app upgrade check and APK download as a lazily created singleton. Each entry point
 * calls init once and then startUpgrade, which asks CubeManager for a config; requestUpgrade
 * applies the show-interval gate and sends an UpgradeRequest, and the current callback's onFinish
 * filters the response and opens the upgrade dialog. Confirming in the dialog builds an
 * UpgradeInfo and starts UpgradeDownloadManager. Download callbacks drive the dialog, the
 * notification, retries and tracking, and on success they persist the APK path so reportFirstStart
 * can report the first launch after install and delete that file. Mutable public fields such as
 * context, entity, the ids, the flags and retryCount are shared across all these callbacks, and
 * release clears the context and loading state.
 */
package com.didichuxing.upgrade.sdk;

import dialog.CustomDialog;
import dialog.DialogManager;
import dialog.UpgradeDialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.DownloadStorage;

import model.UpgradeInfo;
import model.UpgradeResponse;

import data.CommonParams;
import data.SharedPrefs;

import notification.NotificationHelper;

import tracker.Tracker;

import request.ConfigRequest;
import request.CubeManager;
import request.UpgradeRequest;

import util.AppUtils;
import util.FileUtils;
import util.Logger2;
import util.NetworkUtils;
import util.StorageUtils;
import util.ToastUtils;

public class UpgradeSDK {

    public static final String TAG = "UpgradeSDK";
    /**
     * 默认启动延时
     */
    public final static long defaultDelayMillis = 30 * 1000L;
    /**
     * 下载失败重试时间间隔
     */
    public final static long retryDelayMillis = 3 * 1000L;
    /**
     * 100 MiB, which is 104,857,600 bytes. The free-space check that uses it is skipped when a
     * downloaded file matching the response md5 already exists.
     */
    public static final int requiredSpaceBytes = 100 * 1024 * 1024;
    /**
     * Bound to the main looper, so delayed retries and the cube-failure toast run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 当前任务是否强制更新
     */
    public boolean forceUpdate = false;

    /**
     * 请求接口缓存的一些信息
     */
    public UpgradeInfo entity;
    /**
     * taskId, versionId and updateType are copied from the response in onFinish. They are then
     * reused in every tracking event and persisted when the download completes.
     */
    public int taskId;
    public int versionId;
    public int updateType;
    /**
     * Set from the response host in onConfirm and read only by AppUtils.getIp when building
     * download reports.
     */
    public String downloadUrl;
    /**
     * Set by showUpgrade and startUpgrade and cleared by release. onShow, onIgnore,
     * checkShowInterval and reportFirstStart pass it to SharedPrefs.of without a null check, so
     * they must run while it is set.
     */
    public Context context;
    /**
     * Created on the first getInstance call.
     */
    public static UpgradeSDK instance;
    /**
     * 埋点额外参数
     */
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * Set once by init and not reset by release, so later init calls skip the AppUtils and
     * DownloadStorage setup.
     */
    public boolean initialized = false;
    /**
     * True from startUpgrade until the cube or upgrade request settles. While it is set, the entry
     * points return early, so overlapping checks are dropped.
     */
    public boolean initializing = false;
    /**
     * Used whenever setCallback receives null. It routes download events to DialogManager,
     * NotificationHelper and Tracker.
     */
    public IUpgradeCallback defaultCallback = new IUpgradeCallback() {

        @Override
        public void onStart() {
            Logger2.i(TAG, "onDownloadStart ");
            // Reports 0 first so the progress UI appears at once, then stamps downloadStartTime
            // for the time_long values in the reports.
            onDownloadProgress(0);
            downloadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onDownloadProgress(int progress) {
            // The dialog shows progress only for forced updates or when setShowDialogProgressBar
            // enabled it. The notification always shows progress but needs a context.
            if (forceUpdate || UpgradeConfig.enabled) {
                DialogManager.getInstance().updateProgress(progress);
            }
            if (context == null) {
                return;
            }
            NotificationHelper.getInstance().showProgress(context, progress);
        }

        @Override
        public void onProgress(int percent) {
            onDownloadProgress(percent);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Errors are sent through onFailed so they share the retry budget.
            onFailed(errorCode, errorMsg);
        }

        @Override
        public void onFinish(boolean success, UpgradeInfo info) {
            Logger2.i(TAG, "onFinish success = " + success);
        }

        @Override
        public void onPause() {
            Logger2.i(TAG, "onPause ");
        }

        @Override
        public void onRetry(int time) {
            Logger2.i(TAG, "onRetry time = " + time);
        }

        @Override
        public void onCancel() {
            Logger2.i(TAG, "onCancel ");
        }

        @Override
        public void onStateChanged(int state) {
            Logger2.i(TAG, "onStateChanged state = " + state);
        }

        @Override
        public void onPatchStart() {
            Logger2.i(TAG, "onPatchStart ");
        }

        @Override
        public void onPatchFailed(int errorCode) {
            Logger2.i(TAG, "onPatchFailed errorCode = " + errorCode);
            if (context != null) {
                NotificationHelper.getInstance().cancel(context);
            }
            DialogManager.getInstance().dismiss();
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            // Maps error codes to reasons: 4 is rename failure, 5 is insufficient storage, 6 or 7
            // is md5 mismatch, and 9 is directory creation failure. Any other code gets a generic
            // text containing the code.
            params.put("error_reason",
                    errorCode == 4 ? "apk 重新命名失败"
                            : errorCode == 5 ? "没有足够的存储空间"
                            : errorCode == 6 || errorCode == 7 ? "md5校验失败！"
                            : errorCode == 9 ? "文件目录创建失败"
                            : "onPatchFailed errorCode = " + errorCode);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            Tracker.getInstance().track("appupdate_patch_fail", params);
        }

        @Override
        public void onDownloaded(File file) {
            // Replaces the progress notification with an install notification. The dialog switches
            // to its install view under the same condition that shows progress; otherwise it is
            // dismissed.
            String apkPath = file.getAbsolutePath();
            Logger2.i(TAG, "onPatchSuccess file = " + apkPath);
            if (context != null) {
                NotificationHelper.getInstance().cancel(context);
                NotificationHelper.getInstance().showInstall(context, apkPath);
            }
            if (forceUpdate || UpgradeConfig.enabled) {
                DialogManager.getInstance().showInstall(forceUpdate, apkPath);
            } else {
                DialogManager.getInstance().dismiss();
            }
            // The prefs written below are what reportFirstStart reads on the next launch. Without
            // a context they are not saved, so that launch neither reports nor deletes the APK.
            if (context == null) {
                return;
            }
            SharedPrefs manager = SharedPrefs.of(context);
            manager.putInt("key_task_id", taskId);
            manager.putInt("key_version_id", versionId);
            manager.putInt("key_update_type", updateType);
            manager.putInt("key_app_version", AppUtils.getVersionCode());
            manager.putString("key_update_apk_old_path", apkPath);
        }

        @Override
        public void onFailed(final int errorCode, final String error) {
            // 每次失败先累加重试次数，错误码4不重试
            if (++retryCount <= UpgradeConfig.logLevel && errorCode != 4) {
                Logger2.i(TAG, "onRetry ---  retry times = " + retryCount);
                // A retry restarts the whole download from the entity saved in onConfirm, after
                // retryDelayMillis (3 s) on the main handler.
                if (entity != null) {
                    Logger2.i(TAG, "start retry . errorCode = " + errorCode + "  error reason = " + error);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null) {
                                // Passes the currently configured callback, which may be a custom
                                // one rather than this object.
                                UpgradeDownloadManager.getInstance().startDownload(context, entity, callback);
                            }
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(extraParams);
                            params.put("retry_reason", error);
                            params.put("retry_times", retryCount);
                            if (UpgradeConfig.uidProvider != null) {
                                params.put("uid", UpgradeConfig.uidProvider.getDidiPassengerUid());
                            }
                            Tracker.getInstance().track("appupdate_download_retry", params);
                        }
                    }, retryDelayMillis);
                } else {
                    // Without an entity this call nests. With a limit of 2 and a count of 0, the
                    // counts go 1 and 2 (both retry paths) and then 3, which takes the
                    // final-failure branch.
                    onFailed(1, "retry but the entity is null.");
                }

            } else {
                Logger2.i(TAG, "onDownloadFailed errorCode = " + errorCode + "  error reason = " + error);
                if (context != null) {
                    if (errorCode == 4) {
                        ToastUtils.getInstance().show(context, context.getString(R.string.install_failed_tips));
                    }
                    NotificationHelper.getInstance().cancel(context);
                }
                DialogManager.getInstance().dismiss();
                // Reset here so the next download gets a full retry budget.
                retryCount = 0;
                // The final report is built on its own thread, keeping the network type, operator
                // and IP lookups off the caller's thread.
                new Thread("UpgradeSDK-report") {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("error_code", errorCode);
                        params.put("version_id", versionId);
                        params.put("task_id", taskId);
                        params.put("update_type", updateType);
                        params.put("error_reason", error);

                        if (UpgradeConfig.uidProvider != null) {
                            params.put("uid", UpgradeConfig.uidProvider.getDidiPassengerUid());
                        }
                        // Elapsed time since onStart stamped downloadStartTime.
                        params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                        if (context != null) {
                            params.put("network", NetworkUtils.getNetworkType());
                            params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                        }
                        params.put("ip", AppUtils.getIp(downloadUrl));
                        Tracker.getInstance().track("appupdate_download_fail", params);
                    }
                }.start();
            }
        }

        @Override
        public void onDownloadSuccess() {
            Logger2.i(TAG, "onDownloadSuccess ");
            new Thread("UpgradeSDK-report") {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    // Unlike the failure report, this one carries extraParams: the ids from
                    // onFinish plus any keys already in that map.
                    params.putAll(extraParams);
                    params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                    if (context != null) {
                        params.put("network", NetworkUtils.getNetworkType());
                        params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                    }
                    params.put("ip", AppUtils.getIp(downloadUrl));
                    Tracker.getInstance().track("appupdate_download_success", params);
                }
            }.start();
        }

        @Override
        public void onRequestFailed(int error) {
            Logger2.i(TAG, "onRequestFailed errorCode = " + error);
            Map<String, Object> params = new HashMap<>();
            params.put("error_code", error);
            Tracker.getInstance().track("appupdate_request_fail", params);
        }

        @Override
        public void onFinish(boolean manual, UpgradeResponse result) {
            Logger2.i(TAG, "onRequestSuccess ");
            boolean needUpgrade = checkNeedUpgrade(result, manual);
            if (!needUpgrade) {
                Logger2.i(TAG, "当前已是最新版本，无需升级");
                DialogManager.getInstance().dismissLoading();
                return;
            }
            // Stored so the later dialog, download and tracking callbacks use this task's ids and
            // force flag.
            forceUpdate = result.forceUpdate;
            taskId = result.taskId;
            versionId = result.versionId;
            updateType = result.updateType;
            extraParams.put("task_id", taskId);
            extraParams.put("version_id", versionId);
            extraParams.put("update_type", updateType);
            Tracker.getInstance().track("appupdate_request_need_update", extraParams);
            if (context != null) {
                // Showing the dialog needs a context; without one, only the loading dialog is
                // closed.
                DialogManager.getInstance().showUpgradeDialog(context, result, dialogListener);
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }

    };

    private UpgradeSDK() {

    }

    /**
     * Lazily creates the shared instance on first use and returns it on every later call.
     */
    public static UpgradeSDK getInstance() {
        if (instance == null) {
            instance = new UpgradeSDK();
        }
        return instance;
    }

    /**
     * Shared by the nested and delayed onFailed calls. It is reset to zero only when a download
     * finally fails.
     */
    public int retryCount = 0;

    /**
     * Passed to showUpgradeDialog in onFinish; its callbacks track user actions and start the
     * download.
     */
    public UpgradeDialog.DialogListener dialogListener = new UpgradeDialog.DialogListener() {
        @Override
        public void onShow() {
            Logger2.i(TAG, "dialog show");
            Tracker.getInstance().track("appupdate_alert_sw", extraParams);
            // For update type 2, stores the current version name; shouldUpgrade then skips
            // automatic prompts while the app stays on this version.
            if (updateType == 2) {
                SharedPrefs.of(context).putString("key_last_version", AppUtils.getVersionName());
            }
        }

        @Override
        public void onConfirm(UpgradeResponse entity) {
            if (entity == null) {
                return;
            }
            // Replaces the SDK's entity field, which the retry path in onFailed reads. The
            // parameter shadows that field, hence the qualified access.
            UpgradeSDK.this.entity = UpgradeInfo.fromResponse(entity);
            Logger2.i(TAG, "click confirm : file url = " + UpgradeSDK.this.entity.downloadUrl);
            Map<String, Object> params = new HashMap<>();
            params.put("task_id", taskId);
            params.put("version_id", versionId);
            params.put("update_type", updateType);
            // Download type 1 means a forced download and 2 means an optional one.
            params.put("download_type", UpgradeSDK.this.entity.forceUpdate ? 1 : 2);
            Tracker.getInstance().track("appupdate_alert_update_ck", params);
            downloadUrl = entity.host;
            // An optional download without a progress bar closes the dialog. A forced download, or
            // one with the bar enabled, keeps the dialog open for progress updates.
            if (!entity.forceUpdate && !UpgradeConfig.enabled) {
                DialogManager.getInstance().dismiss();
            }
            if (context == null) {
                return;
            }
            NotificationHelper.getInstance().show(context);
            UpgradeDownloadManager.getInstance().startDownload(context, UpgradeSDK.this.entity, callback);
            ToastUtils.getInstance().show(context, context.getString(R.string.click_to_download));
        }

        @Override
        public void onIgnore() {
            DialogManager.getInstance().dismiss();
            Logger2.i(TAG, "click ignore");
            Tracker.getInstance().track("appupdate_alert_ignore_ck", extraParams);
            // Ignoring an optional update stamps the current time under key_update_interval, and
            // checkShowInterval measures the next automatic prompt from it. Forced updates leave
            // the stamp unchanged.
            if (!forceUpdate) {
                long time = System.currentTimeMillis();
                Logger2.i(TAG, "set show dialog time = " + time);
                SharedPrefs.of(context).putLong("key_update_interval", time);
            }
        }

        @Override
        public void onDismiss() {
            Logger2.i(TAG, "dialog dismiss");
        }
    };

    /**
     * Validates its arguments, prepares AppUtils and CommonParams, then runs ConfigRequest on a
     * new single-thread executor. shutdown after submit lets the queued task finish before the
     * thread ends, while release's shutdownNow interrupts it. Each call replaces the executor
     * field.
     */
    public void requestConfig(Context context, final ConfigRequest.Callback callback) {
        if (context == null) {
            Logger2.e(TAG, "context can not be null, please init context ");
            return;
        }
        if (callback == null) {
            Logger2.e(TAG, "callback can not be null, please init callback");
            return;
        }
        AppUtils.init(context.getApplicationContext());
        CommonParams.getInstance().init(context);
        Map<String, String> params = CommonParams.getInstance().build(true);
        final ConfigRequest request = new ConfigRequest(params, callback);
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        });
        executor.shutdown();
    }

    /**
     * 初始化升级工具，默认延时后检查升级
     */
    public void initWithDefaultDelay(final Context context) {
        // Skips the call if a check is in flight. Otherwise it schedules an automatic check after
        // 30,000 ms; immediately=false keeps the interval and grey-version filters active.
        if (initializing) {
            Logger2.i(TAG, "initializing --- ");
            return;
        }
        init(context);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpgrade(context, false, false);
            }
        }, defaultDelayMillis);
    }

    /**
     * 带有启动延时的方法入口
     */
    public void initDelayed(final Context context, long delayMillis) {
        // Same automatic flow as initWithDefaultDelay, but with a delay chosen by the caller.
        if (initializing) {
            Logger2.i(TAG, "initializing --- ");
            return;
        }
        init(context);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpgrade(context, false, false);
            }
        }, delayMillis);
    }

    /**
     * 带有启动延时的方法入口
     *
     * @param forceUpdate 是否忽略弹窗显示间隔
     */
    public void initDelayed(final Context context, long delayMillis, final boolean forceUpdate) {
        // Here forceUpdate only bypasses the show-interval gate in requestUpgrade. It does not
        // make the install forced.
        if (initializing) {
            Logger2.i(TAG, "initializing --- ");
            return;
        }
        init(context);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startUpgrade(context, false, forceUpdate);
            }
        }, delayMillis);
    }

    /**
     * 带有loading展示的方法入口
     *
     * @param context          用于显示弹窗
     * @param isShowUIProgress 是否显示加载框
     */
    public void checkUpgradeWithLoading(final Context context, boolean isShowUIProgress) {
        // While a download runs, the call only shows a toast and clears initializing. context must
        // be non-null here.
        if (UpgradeDownloadManager.getInstance().isDownloading()) {
            ToastUtils.getInstance().show(context, context.getString(R.string.downloading_tips));
            initializing = false;
            return;
        }
        if (initializing) {
            return;
        }

        // The loading dialog appears before the check starts. immediately=true skips the interval
        // and grey-version filters and ensures that a response without an update ends in a toast.
        if (isShowUIProgress) {
            DialogManager.getInstance().showLoading(context);
        }
        init(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startUpgrade(context, true, false);
            }
        });
    }

    /**
     * 设置日志是否开启
     */
    public void setLoggable(boolean loggable) {
        Logger2.setLoggable(loggable);
    }

    /**
     * 设置是否显示升级弹窗是否显示进度条
     */
    public void setShowDialogProgressBar(boolean isShowUpgradeDialogBarProgress) {
        UpgradeConfig.enabled = isShowUpgradeDialogBarProgress;
    }

    /**
     * 设置最大重试次数
     */
    public void setRetryTimes(int retryTimes) {
        // Accepts 0 to 5 inclusive; any other value is ignored and the previous limit stays.
        // onFailed reads the stored value as its retry limit.
        if (retryTimes < 0 || retryTimes > 5) {
            return;
        }
        UpgradeConfig.logLevel = retryTimes;
    }

    /**
     * 设置宽度比例
     */
    public void setWidthRate(double widthRate) {
        // Stores the value in UpgradeConfig.retryInterval.
        UpgradeConfig.retryInterval = widthRate;
    }


    /**
     * 设置token获取接口
     */
    public void setTokenProvider(UpgradeConfig.IGetDidiToken iGetDidiToken) {
        UpgradeConfig.tokenProvider = iGetDidiToken;
    }

    /**
     * 设置通道
     */
    public void setChannel(String channel) {
        UpgradeConfig.channel = channel;
    }

    /**
     * 设置自定义弹窗
     */
    public void setCustomDialog(CustomDialog dialog) {
        UpgradeConfig.callback = dialog;
    }

    /**
     * 设置host
     */
    public void setHost(String host) {
        UpgradeConfig.host = host;
    }

    /**
     * 设置业务线
     */
    public void setBusinessNameProvider(UpgradeConfig.IGetBusinessName businessNameProvider) {
        UpgradeConfig.businessNameProvider = businessNameProvider;
    }

    /**
     * 设置业务线id
     */
    public void setBusinessIdProvider(UpgradeConfig.IGetBusinessId businessIdProvider) {
        UpgradeConfig.businessIdProvider = businessIdProvider;
    }

    /**
     * 设置纬度
     */
    public void setLatitudeProvider(UpgradeConfig.IGetLatitude latitudeProvider) {
        UpgradeConfig.latitudeProvider = latitudeProvider;
    }

    /**
     * 设置经度
     */
    public void setLongitudeProvider(UpgradeConfig.IGetLongitude longitudeProvider) {
        UpgradeConfig.longitudeProvider = longitudeProvider;
    }

    /**
     * 设置语言
     */
    public void setLanguageProvider(UpgradeConfig.IGetLanguage languageProvider) {
        UpgradeConfig.languageProvider = languageProvider;
    }

    /**
     * 设置城市
     */
    public void setCityIdProvider(UpgradeConfig.IGetCityId getCityId) {
        UpgradeConfig.cityIdProvider = getCityId;
    }

    /**
     * 设置手机号
     */
    public void setPhoneProvider(UpgradeConfig.IGetPhone phone) {
        UpgradeConfig.phoneProvider = phone;
    }

    /***
     * 设置uid
     */
    public void setUidProvider(UpgradeConfig.IGetUid getUid) {
        UpgradeConfig.uidProvider = getUid;
    }

    /***
     * 自定义额外参数
     */
    public void setCustomParams(Map<String, String> extraParams) {
        // Stores the caller's map reference as is.
        UpgradeConfig.extraParams = extraParams;
    }

    public void setNotifyParamsProvider(UpgradeConfig.IGetNotifyParams notifyParams) {
        UpgradeConfig.notifyParamsProvider = notifyParams;
    }

    public void setCallback(IUpgradeCallback callback) {
        // A null argument restores defaultCallback.
        this.callback = callback == null ? defaultCallback : callback;
    }

    public IUpgradeCallback callback = defaultCallback;

    /**
     * Shows an upgrade for a response obtained elsewhere. If DownloadStorage already holds a file
     * for the response md5, it is attached, and the space check below is skipped.
     */
    public void showUpgrade(Activity activity, UpgradeResponse response, boolean forceUpdate) {
        init(activity);

        if (response != null) {
            File file = DownloadStorage.getInstance().getFile(response.md5);
            if (file != null) {
                response.apkFile = file;
            }
        }
        this.context = activity;
        // For example, with 80 MiB free and no cached file, this shows a toast and returns. With a
        // cached APK it continues regardless of free space.
        if (!StorageUtils.hasEnoughSpace(requiredSpaceBytes) && (response == null || response.apkFile == null)) {
            ToastUtils.getInstance().show(context, context.getString(R.string.space_not_enough));
            return;
        }
        // Only forced calls prefilter here so the user sees a toast. Unforced responses are still
        // filtered silently by onFinish.
        if (forceUpdate && !checkNeedUpgrade(response, forceUpdate)) {
            ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
            return;
        }
        this.callback.onFinish(forceUpdate, response);
    }

    /**
     * Returns false for a null response, no update flag, both host and backupUrl empty, or an
     * empty fileName, signature, packageName or md5. Otherwise shouldUpgrade decides. Manual
     * checks reach this twice: in requestUpgrade and again in onFinish.
     */
    public final boolean checkNeedUpgrade(UpgradeResponse result, boolean manual) {
        if (result == null) {
            return false;
        }
        if (!result.hasUpdate 
                || (TextUtils.isEmpty(result.host)
                        && TextUtils.isEmpty(result.backupUrl))
                || TextUtils.isEmpty(result.fileName) 
                || TextUtils.isEmpty(result.signature)
                || TextUtils.isEmpty(result.packageName) 
                || TextUtils.isEmpty(result.md5)) {
            return false;
        }
        return shouldUpgrade(manual, result);
    }

    /**
     * 请求云控配置后检查升级
     */
    public final void startUpgrade(final Context context, final boolean immediately, final boolean forceUpdate) {
        // context must be assigned before reportFirstStart, which reads SharedPrefs through
        // this.context.
        this.context = context;
        init(context);
        reportFirstStart(immediately);
        initializing = true;
        CubeManager.requestCube(context, new CubeManager.CubeListener() {
            @Override
            public void onSuccess(int state, int interval) {
                // The interval is in seconds and goes to checkShowInterval; state is not used.
                requestUpgrade(context, interval, immediately, forceUpdate);
            }

            @Override
            public void onFailed(int errorCode) {
                Logger2.i(TAG, "request cube failed. errorCode = " + errorCode);
                initializing = false;
                DialogManager.getInstance().dismissLoading();
                if (immediately) {
                    // The toast and dialog reset are posted to the main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().resetState();
                            ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                        }
                    });
                }
            }
        });
    }

    /**
     * 信息初始化
     */
    public final void init(Context context) {
        // Idempotent through initialized, and it always uses the application context.
        if (initialized) {
            return;
        }
        initialized = true;
        AppUtils.init(context.getApplicationContext());
        DownloadStorage.getInstance().init(context);
    }

    /**
     * 请求升级接口
     */
    public final void requestUpgrade(final Context context, int intervalTime, final boolean immediately, boolean forceUpdate) {
        // Automatic, unforced checks stop here when the show interval has not yet elapsed.
        if (!immediately && !checkShowInterval(intervalTime) && !forceUpdate) {
            initializing = false;
            DialogManager.getInstance().dismissLoading();
            return;
        }
        CommonParams.getInstance().init(context);
        Map<String, String> params = CommonParams.getInstance().build(immediately);
        new UpgradeRequest(params, new UpgradeRequest.Callback() {
            @Override
            public void onSuccess(UpgradeResponse response) {
                // Cleared first so a new check can start even if the steps below return early.
                initializing = false;
                DialogManager.getInstance().resetState();
                if (!StorageUtils.hasEnoughSpace(requiredSpaceBytes) && (response == null || response.apkFile == null)) {
                    ToastUtils.getInstance().show(context, context.getString(R.string.space_not_enough));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }
                // Manual checks validate the response here so the user gets a toast. Automatic
                // checks leave this to onFinish, which returns without feedback.
                if (immediately && !checkNeedUpgrade(response, immediately)) {
                    ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }
                callback.onFinish(immediately, response);
            }

            @Override
            public void onFailed(int errorCode) {
                callback.onRequestFailed(errorCode);
                initializing = false;
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().resetState();
                if (immediately) {
                    ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                }
            }
        }).execute();
        // Tracked right after execute is called, whatever the request's outcome.
        Tracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * Manual checks always pass. For a non-forced grey update (type 2) with a context, a stored
     * version equal to the current one blocks the prompt: with "5.1.0" stored and running it
     * returns false, and after moving to "5.2.0" it returns true.
     */
    public final boolean shouldUpgrade(boolean immediately, UpgradeResponse entity) {
        if (immediately) {
            return true;
        }

        if (entity.updateType == 2 && context != null && !entity.forceUpdate) {
            String prevVersion = SharedPrefs.of(context).getString("key_last_version", "");
            String currentVersion = AppUtils.getVersionName();
            if (prevVersion.equals(currentVersion)) {
                Logger2.i(TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断升级弹窗距离上次显示是否已间隔了足够时间
     */
    public final boolean checkShowInterval(int intervalTime) {
        // A non-positive server value defaults to 6 hours, which is 21,600 s and becomes
        // 21,600,000 ms below.
        int serverInterval = intervalTime <= 0 ? 6 * 60 * 60 : intervalTime;
        //转化为毫秒
        serverInterval = serverInterval * 1000;
        long lastShowTime = SharedPrefs.of(context).getLong("key_update_interval", 0);
        Logger2.i(TAG, "last show dialog time = " + lastShowTime);
        //本地时间和上次显示时间之差
        long localInterval = System.currentTimeMillis() - lastShowTime;
        boolean result = localInterval >= serverInterval;
        if (!result) {
            Logger2.i(TAG, "not enough interval time. local interval = " + localInterval
                    + "  server interval = " + serverInterval);
        }
        return result;
    }

    /**
     * 下载开始时间
     */
    public long downloadStartTime;

    /**
     * 上报本地埋点信息
     */
    public final void reportFirstStart(boolean immediately) {
        // Reads the state onDownloaded saved. If that state exists and the stored app version code
        // is lower than the current one, an install has happened since the download.
        SharedPrefs manager = SharedPrefs.of(context);
        int taskId = manager.getInt("key_task_id", 0);
        int versionId = manager.getInt("key_version_id", 0);
        int updateType = manager.getInt("key_update_type", 0);
        int localAppVer = manager.getInt("key_app_version", 0);
        int currentAppVer = AppUtils.getVersionCode();
        // Only automatic starts report, and they clear the ids and update the stored version so
        // the event fires once.
        if (!immediately && taskId != 0 && versionId != 0 && (localAppVer < currentAppVer)) {
            Map<String, Object> params = new HashMap<>();
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            Tracker.getInstance().track("appupdate_init_first_start", params);
            manager.putInt("key_task_id", 0);
            manager.putInt("key_version_id", 0);
            manager.putInt("key_update_type", 0);

            manager.putInt("key_app_version", currentAppVer);
        }

        // Manual checks also delete the old APK, but only while the ids are still stored, so this
        // stops after an automatic start clears them.
        if (taskId != 0 && versionId != 0 && (localAppVer < currentAppVer)) {
            deleteOldApk(manager);
        }
    }

    /**
     * 删除旧安装包
     */
    public final void deleteOldApk(SharedPrefs manager) {
        // Any failure while reading or deleting is swallowed. The stored path is cleared only
        // after deleteFile returns.
        try {
            String apkPath = manager.getString("key_update_apk_old_path", "");
            if (apkPath != null && !apkPath.isEmpty()) {
                FileUtils.deleteFile(new File(apkPath));
                manager.putString("key_update_apk_old_path", "");
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Created by requestConfig and shut down and cleared by release.
     */
    public ExecutorService executor;

    /**
     * 下载安装包
     */
    public void startDownload(Context context, UpgradeResponse response, IUpgradeCallback callback) {
        // Starts a download directly, without the dialog, using the given callback. It does not
        // set the entity field that the default callback's retry path reads.
        UpgradeInfo entity = UpgradeInfo.fromResponse(response);
        UpgradeDownloadManager.getInstance().startDownload(context, entity, callback);
    }

    /**
     * 调用此方法做一些资源的释放，例如加载时弹窗的关闭
     */
    public void release() {
        // Clearing context makes the callbacks skip the notification and prefs work that needs it.
        // initialized stays true, and shutdownNow interrupts any config request still running.
        context = null;
        initializing = false;
        forceUpdate = false;
        DialogManager.getInstance().resetState();
        DialogManager.getInstance().dismiss();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

    }
}
