/*
 * Decides when to check microphone permission for a recording service and turns each result into
 * dialogs, toasts and listener callbacks. The constructor registers the checker for login,
 * online/offline, recording-state, recording-error and order-change events; these start or stop
 * one self-rescheduling Runnable that polls every 10 s while `canCheckMicPermission` allows it.
 * Before a request or check, an external scene code is mapped to an internal one (1 start-off, 2
 * listening, 3 order serving), and the result goes through a new `CheckCallbackDelegate`. The
 * delegate's companion keeps process-wide state: the last recorded grant state and a soft
 * reference to the latest tips dialog. Because of that state, dialogs and listener notifications
 * fire only when the state changes, unless the caller forces them.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.foundation.core.audiorecorder.recorder.ExtendRecordControlApollo
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.SoftReference

/**
 *
 * 麦克风权限（请求+检测）
 *
 * 提供对应场景检测能力 + 请求能力
 *
 */
internal class MicPermissionChecker(

    //获取当前最新的页面
    private val _acquireTopActivity: () -> FragmentActivity?,

    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate,

) : AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener,
    AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener,
    AudioRecordStateListener,
    AudioRecordErrorListener,
    AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener {

    /**
     * Constants and helpers here are shared by the checker and by `CheckCallbackDelegate`, which
     * uses `log`, `showToast`, `getMappedSceneName` and the grant-state constants.
     */
    companion object {

        // 全局轮询触发时机：10s
        private const val PERMISSION_CHECK_INTERVAL = 10 * 1000L

        // 录音启动失败时按无麦克风权限处理的错误码
        private val ERROR_CODE_OF_START_RECORD = arrayOf(15, 5, 6, 7, 8)

        //麦克风权限状态-未知状态
        private const val PERMISSION_STATE_UNKNOWN = 0

        //麦克风权限状态-已授权
        private const val PERMISSION_STATE_GRANTED = 1

        //麦克风权限状态-已禁止
        private const val PERMISSION_STATE_DENIED = 2

        /**
         * 日志打印
         */
        fun log(msg: String, throwable: Throwable? = null) {
            // Every message goes to the logger at error level, whatever its importance, with the
            // class name as prefix; the throwable is optional.
            AudioRecordBizHolder.getLogger().error("MicPermissionChecker -> $msg", throwable)
        }

        /**
         * 提示前往设置（文案交由showToast展示）
         */
        @JvmStatic
        fun showToast(context: Context, showToast: (String) -> Unit) {
            // Both the string lookup and the caller's toast lambda run inside
            // `ActivityUtils.runOnUiThread` for the given context, so the lambda gets only the
            // resolved text.
            ActivityUtils.runOnUiThread(context) {
                val msg = context.getString(R.string.hh_mic_permission_tips_go_settings)
                showToast.invoke(msg)
            }
        }

        /**
         * 获取【内部】场景对应中文翻译
         */
        internal fun sceneToString(@InternalMicPermisCheckScene scene: Int): String = getMappedSceneName(scene)

        /**
         * Only internal codes 1, 2 and 3 have names; 0 shares the else branch with unrecognized
         * values. For example, 0 logs as "未知映射场景".
         */
        internal fun getMappedSceneName(@InternalMicPermisCheckScene scene: Int): String {
            return when (scene) {
                1 -> "出车前拦截映射场景"
                2 -> "听单中映射场景（无订单服务）"
                3 -> "订单服务中映射场景"
                else -> "未知映射场景"
            }
        }

        /**
         * 获取【外部】场景对应中文翻译
         */
        private fun getSceneName(@MicPermissionCheckScene scene: Int): String {
            // External codes 4 (trip end) and 5 (H5) exist only on this side; `mapScene` folds
            // them into internal codes 1–3 before anything else uses the scene.
            return when (scene) {
                0 -> "默认场景"
                1 -> "出车前拦截场景"
                2 -> "听单中场景（无订单服务）"
                3 -> "订单服务中场景"
                4 -> "行程结束场景"
                5 -> "H5调用场景"
                else -> "未知场景"
            }
        }
    }

    /**
     * 【内部场景标识】麦克风权限获取场景
     *  - 0：默认，1：出车前拦截，2：听单中（无订单服务），3：订单服务中
     */
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class InternalMicPermisCheckScene

    /**
     * 检查任务
     */
    private val checkTask by lazy {
        // The lazy delegate keeps one Runnable instance, so `Schedulers.cancel(checkTask)` can
        // remove exactly what `postDelayed(checkTask, …)` queued.
        Runnable {
            runPermissionCheck()
        }
    }

    init {

        // All five listener interfaces are attached to the shared service config during
        // construction, so events can drive polling as soon as an instance exists.
        AudioRecordBizHolder.getServiceConfig().also {

            // 出车/收车状态监听
            it.addOnlineStateChangedListener(this)

            // 登录态监听
            it.addLoginStateChangedListener(this)

            // 录音状态回调监听
            it.addAudioRecordStateListener(this)

            // 录音错误回调监听
            it.addAudioRecordErrorListener(this)

            // 订单/服务状态变化监听
            it.addOrderOrStateChangedListener(this)
        }
    }

    /**
     * 查询麦克风权限
     */
    fun isGranted(): Boolean = hasMicPermission()

    /**
     * Errors from the error-listener interface take the same route as the state-listener error
     * callback, so both pass the same start-failure filter.
     */
    override fun onError(errNo: Int) = onAudioRecordError(errNo)

    fun hasMicPermission(): Boolean {
        // The query uses the application context rather than a page, so it works without any
        // foreground activity; each query is logged, which includes every 10 s poll.
        val granted = MicPermissionCheckFragment.hasMicPermission(AudioRecordBizHolder.getAppContext())
        log("查询麦克风权限：$granted")
        return granted
    }

    /**
     * 发起动态权限请求
     *
     * @param scene 场景标识，内部进行映射处理
     * @param curPage 当前页面，为空时取最新页面
     * @param callback 权限状态回调，可为空
     *
     */
    fun requestMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {

        //场景-初步映射
        val mappedScene: Int = mapScene(scene)

        // Unlike the other entry points, this one logs at info level; the call below passes
        // `isForceNotify = true`, so a request always reaches the dialog and listener step.
        AudioRecordBizHolder.getLogger().info(
            "触发请求麦克风权限：" +
                    "scene = ${getSceneName(scene)}, " +
                    "mappedScene = ${getMappedSceneName(mappedScene)}, " +
                    "callback = $callback, " +
                    "curPage = ${curPage?.javaClass?.name}"
        )

        //请求-动态权限申请（强制回调）
        performRequestMicPermission(mappedScene, curPage, callback, true)
    }

    /**
     * 是否可以check麦克风授权状态
     */
    private fun canCheckMicPermission(): Boolean {

        // Login is the first gate, so a logged-out user is never checked, whatever the online or
        // order state.
        if (!_passportManager.isLogin()) {
            log("不能check麦克风授权状态（未登录）")
            return false
        }

        // When extended recording is enabled, the audio cache is the only criterion; online and
        // order-serving state are not consulted on this path.
        if (ExtendRecordControlApollo.isExtendRecordEnabled()) {
            //只要有音频录制缓存就进行check
            if (_onlineStateManager.hasAudioCache()) {
                return true
            }

            log("不能check麦克风授权状态（没有缓存）/没出车")
            return false
        }

        //出车状态下允许check
        if (_onlineStateManager.isOnline()) {
            // In the non-extended path, being online is enough on its own.
            return true
        }

        //未出车&服务中允许check
        if (_orderServingManager.isOrderServing()) {

            //没有当前单允许check
            val order = _orderServingManager.currentOrder() ?: return true

            //当前单能录音允许check
            if (order.canRecord()) {
                // When the driver is offline but serving, a null current order counts as
                // checkable, while an order whose `canRecord()` is false ends the check.
                return true
            }
            log("不能check麦克风授权状态（未出车&服务中&当前订单不能录音）")
            return false
        }

        // Example: logged in, extended recording off, offline and not serving returns false.
        // `runPermissionCheck` then exits without reposting, which ends the poll chain.
        log("不能check麦克风授权状态（未出车&未服务）")
        return false
    }

    /**
     * 检查麦克风授权状态
     *
     * @param scene 场景标识，内部进行映射处理
     */
    fun checkMicPermission(
        @MicPermissionCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {

        //场景-初步映射
        val mappedScene: Int = mapScene(scene)

        // External checks log at error level through `log`, while requests log at info.
        log(
            "触发检查麦克风权限：" +
                    "scene = ${getSceneName(scene)}, " +
                    "mappedScene = ${getMappedSceneName(mappedScene)}, " +
                    "callback = $callback"
        )

        // External checks are not forced. The caller's own callback still fires every time, but
        // the dialog and listener step is skipped when the state matches the last recorded one.
        performCheckMicPermission(mappedScene, curPage, callback, false)
    }

    /**
     * 创建检查回调
     */
    private fun createCheckCallback(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        curPage: FragmentActivity
    ): MicPermissionCheckCallback {
        // A new delegate is created for each check or request; only its companion state carries
        // over between calls.
        return CheckCallbackDelegate(scene, isForceNotify, callback, curPage, _bizViewService, _onlineStateManager)
    }

    /**
     * 外部场景映射为内部场景
     * - 行程结束：出车中为听单中，否则为出车前拦截
     * - H5：服务中为订单服务中，出车中为听单中，否则为出车前拦截
     */
    @InternalMicPermisCheckScene
    private fun mapScene(@MicPermissionCheckScene scene: Int): Int {
        // Examples: scene 5 while serving and online gives 3, because serving is tested first;
        // scene 4 while offline gives 1. Codes 0–3 and any other value pass through unchanged.
        return when (scene) {
            4 -> if (_onlineStateManager.isOnline()) 2 else 1
            5 -> when {
                _orderServingManager.isOrderServing() -> 3
                _onlineStateManager.isOnline() -> 2
                else -> 1
            }
            else -> scene
        }
    }

    /**
     * 关闭最新的提示弹框
     */
    internal fun dismissTipsDialog() {
        // This closes whichever dialog the most recent delegate stored, whatever scene or instance
        // created it.
        CheckCallbackDelegate.dismissLatestTipsDialog()
    }

    /**
     * 执行动态权限请求
     */
    private fun performRequestMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // An explicit page wins over the top activity. With neither, only the caller's callback
        // gets `onDenied`; no delegate is made, so the recorded state and dialogs stay as they
        // are.
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发请求麦克风权限（当前页面非FragmentActivity）：scene = ${getMappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }

        log(
            "请求麦克风权限：scene = ${getMappedSceneName(scene)}, callback = $callback, " +
                    "isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}"
        )

        // The float card view is supplied as a lambda, so it is built only if the fragment invokes
        // it, for the same page used by the delegate.
        MicPermissionCheckFragment.requestPermission(
            scene,
            finalPage,
            createCheckCallback(scene, isForceNotify, callback, finalPage)
        ) {
            _bizViewService.getPermissionFloatCardView(finalPage)
        }
    }

    /**
     * 执行麦克风权限检查
     */
    private fun performCheckMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        curPage: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // Same page rule as the request path. With no page, the caller is told "denied" directly
        // without any real permission query.
        val finalPage = curPage ?: _acquireTopActivity()
        if (finalPage == null) {
            log("取消触发检查麦克风权限（当前FragmentActivity页面为空）：scene = ${getMappedSceneName(scene)}, callback = $callback")
            callback?.onDenied()
            return
        }

        log(
            "检查麦克风权限：scene = ${getMappedSceneName(scene)}, callback = $callback, " +
                    "isForceNotify = $isForceNotify, finalPage = ${finalPage.javaClass.name}"
        )

        val checkCallback = createCheckCallback(scene, isForceNotify, callback, finalPage)
        // Unlike the request path, this shows no system prompt. It reads the current permission
        // synchronously and feeds the outcome to the delegate.
        if (hasMicPermission()) {
            checkCallback.onGranted()
        } else {
            checkCallback.onDenied()
        }
    }

    /**
     * 检查Delegate
     */
    internal class CheckCallbackDelegate(

        // 场景（内部映射后）
        @InternalMicPermisCheckScene private val _scene: Int,

        // 是否强制回调
        private val _isForceNotify: Boolean,

        // 外部监听
        private val _callback: MicPermissionCheckCallback?,

        //要回调的页面
        private val _curPage: FragmentActivity,

        // 业务-弹框等
        private val _bizViewService: BizViewServiceDelegate,
        private val _onlineStateManager: BizOnlineStateManagerDelegate

    ) : MicPermissionCheckCallback {

        /**
         * This state lives in a companion, so it is shared by every delegate instance and outlives
         * any single check or checker.
         */
        companion object {

            /**
             * 当前麦克风权限状态
             */
            var curGrantState: Int = PERMISSION_STATE_UNKNOWN

            // 最新弹框管理
            private var latestTipsDialog: SoftReference<BizDialog?>? = null

            /**
             * 关闭并清除最新弹框
             */
            fun dismissLatestTipsDialog() {
                // The soft reference may already have been cleared by the garbage collector, in
                // which case nothing is dismissed. The reference is dropped either way.
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }

        /**
         * 提示文案的出口（ShowTipsDialogIfNeed closures）：前往设置的提示交由业务 toast 展示
         */
        val checkCallback = TipsCallback()

        inner class TipsCallback {
            // Denial text routed here ends up as a business toast through `_bizViewService`.
            fun onDenied(msg: String) = _bizViewService.showToast(msg)
        }

        override fun onGranted() {
            log("${getMappedSceneName(_scene)}麦克风权限状态：已授权")
            // The caller's callback runs before the change filter, so it is notified even when the
            // shared dialog and listener step is skipped.
            _callback?.onGranted()
            handleGrantResult(true)
        }

        override fun onDenied() {
            log("${getMappedSceneName(_scene)}麦克风权限状态：已禁止")
            _callback?.onDenied()
            handleGrantResult(false)
        }

        /**
         * 展示提示弹框, 相关业务处理
         * - 仅当isForceNotify为true或授权状态与记录不一致时，才会触发
         *
         * @param isGranted 授权状态
         */
        private fun handleGrantResult(isGranted: Boolean) {

            // 格式化状态
            val formatState =
                if (isGranted) PERMISSION_STATE_GRANTED else PERMISSION_STATE_DENIED

            // 强制回调 => 不考虑已授权状态是否有变化
            if (!_isForceNotify) {

                //未强制回调=》已授权状态判断
                if (curGrantState == formatState) {
                    // Example: a poll finds the permission denied while the recorded state is
                    // already DENIED and the call is not forced, so it returns here and no second
                    // dialog appears. The first denial after UNKNOWN or GRANTED passes.
                    log("取消批量回调麦克风权限状态（未变化：$isGranted，且非强制回调）:${getMappedSceneName(_scene)}")
                    return
                }
            }

            //更新状态
            curGrantState = formatState

            // 弹框展示
            showTipsDialogIfNeed(isGranted)

            // 回调外部
            notifyCallbackListeners(isGranted)
        }

        /**
         * 弹框展示
         * - 按场景展示对应弹框
         */
        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            // 清除上次的弹框
            dismissLatestTipsDialog()

            //授权成功不需要弹框
            if (isGranted) return

            // The previous dialog is always dismissed first. A grant returns before this point,
            // which leaves the reference null. Scenes outside 0–3 store a reference to null.
            latestTipsDialog = SoftReference(
                when (_scene) {

                    // 默认场景
                    0 -> _bizViewService.showDefaultDialog(_curPage, _scene) {
                        // Each dialog's action gives `showToast` the page and a closure built on
                        // this delegate; the toast text is the go-to-settings string.
                        showToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure1x1(this))
                    }

                    // 出车前拦截
                    1 -> _bizViewService.showStartOffDialog(_curPage, _scene) {
                        showToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure2x1(this))
                    }

                    // 听单中
                    2 -> {

                        // 重置出车状态
                        _onlineStateManager.resetOnlineState()

                        // In the listening scene, online state is reset before the dialog is
                        // shown. This happens on every listening-scene denial that passes the
                        // change filter.
                        _bizViewService.showListeningDialog(_curPage, _scene) {
                            showToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure3x1(this))
                        }
                    }

                    // 服务期间
                    3 -> _bizViewService.showOrderServingDialog(_curPage, _scene) {
                        // Only the order-serving dialog opens the system permission settings,
                        // through the fragment, before showing the toast.
                        MicPermissionCheckFragment.gotoPermissionSettings(
                            _scene,
                            _curPage,
                            this,
                            AudioRecordBizHolder.getLogger()
                        )
                        showToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure4x1(this))
                    }

                    else -> null
                }
            )
        }

        /**
         * 回调外部监听
         */
        private fun notifyCallbackListeners(isGranted: Boolean) {
            // Listener notification is posted to the main thread through `Schedulers.main`, so it
            // can arrive after the caller's callback, which runs synchronously.
            Schedulers.main(MicPermissionCheckerCheckCallbackDelegateCallbackListenersClosure(isGranted))
        }
    }

    /**
     * 定时-麦克风权限check
     * - 备注：10s触发一次
     */
    private fun runPermissionCheck() {
        // The task reposts itself only after passing the gate. A failed gate ends polling until
        // `startPollingTask` is called again by some event.
        log("麦克风授权状态轮训任务触发")

        //无法满足检查麦克风权限逻辑，则直接结束
        if (!canCheckMicPermission()) {
            log("麦克风授权状态轮训任务取消")
            return
        }

        //开始check麦克风权限授权状态（服务中：3，否则：2）
        val scene = if (_orderServingManager.isOrderServing()) {
            // The poll scene follows order state: serving gives 3 (serving dialog, settings
            // shortcut), otherwise 2 (listening dialog, which also resets online state on denial).
            3
        } else {
            2
        }

        //检查权限状态=》并执行通用事件
        performCheckMicPermission(scene, _acquireTopActivity(), null, false)

        log("麦克风授权状态轮训任务触发 -> 继续轮训")
        // The next run is queued only after this check finishes, so runs stay at least 10 s apart
        // within one chain.
        Schedulers.postDelayed(
            checkTask,
            PERMISSION_CHECK_INTERVAL
        )
    }

    /**
     * 停止麦克风权限轮询任务
     */
    private fun stopPermissionCheckTask() {
        log("停止定时任务（轮训麦克风授权状态）")
        // Cancelling removes pending runs of `checkTask`; a run already in progress still finishes
        // and may queue the next run.
        Schedulers.cancel(checkTask)
    }

    /**
     * 启动麦克风权限轮询任务
     */
    private fun startPollingTask() {
        log("开始定时任务（轮训麦克风授权状态）")
        // The first poll runs 10 s after the triggering event, not immediately.
        Schedulers.postDelayed(
            checkTask,
            PERMISSION_CHECK_INTERVAL
        )
    }

    /**
     * 出车 / 收车监听
     */
    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {

        // The log distinguishes manual from automatic transitions; only going online uses this
        // flag for logic.
        log("${if (triggeredBySetOnline) "手动" else "自动"}${if (isOnline) "出车" else "收车"}成功")

        // When going online, a manual action or not being in service triggers an immediate forced
        // listening-scene check, so a denial shows its dialog even if the state is unchanged.
        // Polling starts in both cases.
        if (isOnline) {//出车成功

            //手动出车 或 未在服务中
            if (triggeredBySetOnline || !_orderServingManager.isOrderServing()) {

                //麦克风权限检查（听单中，强制回调）
                performCheckMicPermission(
                    2,
                    _acquireTopActivity(),
                    null,
                    true
                )
            }

            startPollingTask()

            return
        }

        //服务中不停止check
        if (_orderServingManager.isOrderServing()) {
            // Going offline while serving keeps polling alive.
            return
        }

        // 收车：没有录音缓存时停止check
        if (ExtendRecordControlApollo.isExtendRecordEnabled()) {
            // With extended recording, going offline stops polling only when no audio cache
            // remains.
            if (!_onlineStateManager.hasAudioCache()) {
                stopPermissionCheckTask()
            }
            return
        }

        // Example: extended recording off, offline and not serving, so polling stops here.
        stopPermissionCheckTask()
    }

    /**
     * 登录态 / 退登监听
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        // The cache flag controls both the log text and whether polling runs after a login change.
        val hasAvailableCacheOnType = _onlineStateManager.hasAudioCache()

        log(
            "账户${if (isLogin) "已登录" else "已退登"}(${
                if (hasAvailableCacheOnType) {
                    "无录音缓存/已出车"
                } else {
                    "有录音缓存/已收车"
                }
            })"
        )

        // 未登录或没有缓存时停止轮询
        if (!isLogin || !hasAvailableCacheOnType) {
            // Logging out, or lacking a cache, cancels polling even if the driver is online or
            // serving.
            stopPermissionCheckTask()
            return
        }

        //麦克风权限检查（听单中）
        performCheckMicPermission(2, _acquireTopActivity(), null, false)

        // 启动轮询
        startPollingTask()
    }

    /**
     * 录音回调：开始
     */
    override fun onAudioRecordStart() {

        //启动也需要轮训麦克风权限状态
        startPollingTask()
    }

    /**
     * 录音回调：停止
     */
    override fun onAudioRecordStop() {

        //停止后也需要定时器去check麦克风权限
        startPollingTask()
    }

    /**
     * 录音回调：录音器抛出异常
     */
    override fun onAudioRecordError(errNo: Int) {

        //仅处理录音启动失败的错误码
        if (errNo !in ERROR_CODE_OF_START_RECORD) {
            // Only start-failure codes are handled; for example, errNo 15 continues while any code
            // not in the array returns here.
            return
        }

        //电话不做处理
        if (CallStateReceiver.isCallActive(AudioRecordBizHolder.getAppContext())) {
            // A start failure during an active phone call is not treated as a permission problem.
            return
        }

        //拿不到当前页面不处理
        val topPage = acquireTopPage()

        // Without a page no dialog can be shown, so the error is dropped; unlike the check path,
        // no callback fires.
        if (topPage == null) {
            log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
            return
        }

        //按无麦克风权限处理（订单服务中，强制回调）
        log("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
        // This is a forced serving-scene check, but the real permission query still decides the
        // outcome: if the permission is granted, the delegate takes the grant branch and shows no
        // dialog.
        performCheckMicPermission(
            3,
            topPage,
            null,
            true
        )
    }

    /**
     * 获取当前最新的页面
     */
    private fun acquireTopPage(): FragmentActivity? = _acquireTopActivity()

    /**
     * 录音回调：暂停录音
     */
    override fun onAudioRecordPause() {

        // Pause and resume share the same rule: polling keeps running while recording still
        // matters (a cache when extended recording is enabled; otherwise serving or online) and
        // stops otherwise.
        if (ExtendRecordControlApollo.isExtendRecordEnabled()) {

            // 有缓存时不停
            if (_onlineStateManager.hasAudioCache()) {
                return
            }
        } else {

            // 服务期间不停
            if (_orderServingManager.isOrderServing()) {
                return
            }

            // 出车时不停
            if (_onlineStateManager.isOnline()) {
                return
            }
        }

        // 无需轮询时停止
        stopPermissionCheckTask()
    }

    /**
     * 录音回调：恢复录音
     */
    override fun onAudioRecordResume() {

        // The same conditions as on pause apply, so resuming while offline, not serving and
        // without a cache still stops polling.
        if (ExtendRecordControlApollo.isExtendRecordEnabled()) {

            // 有缓存时不停
            if (_onlineStateManager.hasAudioCache()) {
                return
            }
        } else {

            // 服务期间不停
            if (_orderServingManager.isOrderServing()) {
                return
            }

            // 出车时不停
            if (_onlineStateManager.isOnline()) {
                return
            }
        }

        // 无需轮询时停止
        stopPermissionCheckTask()
    }

    /**
     * 订单/服务状态变化监听
     */
    override fun onOrderOrStateChanged(order: BizOrder) {

        //已完单或不能录音的订单不处理
        if (order.isFinished() || !order.canRecord()) {
            // Finished orders and orders that cannot record leave the polling state untouched
            // rather than stopping it.
            return
        }

        // Any other order or state change restarts the 10 s poll.
        log("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")

        //开始定时任务轮训状态
        startPollingTask()
    }
}

