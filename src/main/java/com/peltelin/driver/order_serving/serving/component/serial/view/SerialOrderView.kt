/*
 * Drives the serial-order card with its refuse/cancel and confirm buttons, in either a speed-order
 * grab flow or a zhipai flow. onCreate must run first to get the BroadOrderViewModel, and getView
 * and setPresenter must run before either show method, because both use the buttons, the card and
 * the presenter. In the speed-order flow, clicks start a grab or refuse through the view model,
 * and outcomes return through the dispatcher listener to striveSuccess, striveFailed or
 * refuseSuccess, which hand off to the presenter and stop the countdown. The countdown drives
 * onTick and onFinish, while the loading flag and the button locks are shared by all click paths.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.broadorder.BroadOrderPageListener
import com.didi.sdk.business.core.broadorder.api.BroadOrderApiHolder
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse
import com.didi.sdk.business.core.broadorder.model.BroadOrderResult
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderDialogs
import com.didi.sdk.business.core.broadorder.view.util.MutualExclusionLogic
import com.didi.sdk.business.broadorder.view.view.BroadOrderButton
import com.didi.sdk.business.view.tools.ViewStyleHelper
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.utils.accessibility.ViewDisabler
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter
import com.peltelin.driver.order_serving.serving.component.serial.track.SerialTracker
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ServingCancelUtil
import com.peltelin.driver.order_serving.serving.util.ServingDialogUtil
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.StringUtil

/**
 * Implements the countdown listener so it can pass itself to startTimer, which then calls onTick
 * and onFinish.
 */
class SerialOrderView(val context: Context?, val container: ViewGroup?) : BroadOrderViewModel.CountDownListener,
    ISerialOrderView {
    /**
     * These lateinit fields throw UninitializedPropertyAccessException if used before getView,
     * onCreate or setPresenter has assigned them.
     */
    private lateinit var mSerialCardView: SerialOrderCardView
    private lateinit var mBroadOrderViewModel: BroadOrderViewModel
    private lateinit var mPresenter: SerialOrderPresenter

    /** 标记是否抢单成功 */
    private var mIsStriveSucceed = false

    /**
     * The same button refuses in the speed-order flow and cancels in the zhipai flow; each show
     * method replaces its text and click listener.
     */
    private lateinit var mCancelBtn: BroadOrderButton
    private lateinit var mConfirmBtn: BroadOrderButton

    // 是否处于loading中
    private var mIsLoading = false

    // 抢单与拒单按钮的点击互斥
    private val mMutualExclusionLogic = MutualExclusionLogic()

    companion object {
        private const val TAG = "SerialOrderView ->"
        // Passed to startTimer as the fallback duration next to the order's own wait values.
        private const val DEFAULT_TIMEOUT_DURATION_ZHIPAI = 15
        private const val DEFAULT_TIMEOUT_DURATION_SPEEDORDER = 8
        // Lock keys for the two buttons. Each handler checks and then locks its own key, and the
        // start of each show method resets both.
        private const val MUTUAL_KEY_CANCEL_BTN = 0
        private const val MUTUAL_KEY_CONFIRM_BTN = 1
    }

    // 抢单、拒单结果回调
    private val mBroadOrderResultListener = object : BroadOrderResult.Listener {

        // The flag is set before anything else so that a later performGrabOrder in invite mode
        // skips the PK-fail dialog. The TTS text falls back from the server text to a string
        // resource, and to an empty string when context is null.
        override fun onStriveSuccess(result: BroadOrderStriveResult) {
            mIsStriveSucceed = true
            hideLoading()
            val tts =
                result.tts ?: context?.getString(R.string.hh_main_serial_strive_suc_tts) ?: ""
            striveSuccess(tts, result.orderID)
        }

        override fun onStriveFail(result: BroadOrderStriveResult) {
            hideLoading()
            striveFailed(result)
        }

        // Converting the cancellation to a strive result lets it share the failure dialog path.
        override fun onCancelled(result: BroadOrderResultCancelled) {
            hideLoading()
            striveFailed(BroadOrderResultCancelled.convertStriveResult(result))
        }

        override fun onTimeout(result: BroadOrderStriveResult) {
            hideLoading()
            striveFailed(result)
        }

        override fun onError(result: BroadOrderStriveResult) {
            hideLoading()
            striveFailed(result)
        }

        override fun onRefuseSuccess(result: BroadOrderRefuseResponse) {
            hideLoading()
            refuseSuccess(result)
        }

        // On a failed refusal only a toast is shown; the countdown and the presenter are left as
        // they are.
        override fun onRefuseFail(result: BroadOrderRefuseResponse) {
            hideLoading()
            ToastHelper.getInstance().showToast(result.errmsg ?: "")
        }
    }

    /**
     * A null context also fails this check. The view model is scoped to the activity, so it is
     * shared with anything else in that activity that asks for the same class.
     */
    override fun onCreate() {
        if (context !is FragmentActivity) {
            throw  IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        mBroadOrderViewModel = ViewModelProvider(context).get(BroadOrderViewModel::class.java)
        mBroadOrderViewModel.attach(BroadOrderPageListener())
    }

    /**
     * The dispatcher listener is removed first, so late grab results no longer reach this view.
     */
    override fun onViewHided() {
        removeAllZhipaiPushObservers()
        // When grab is enabled and an order exists, a type-1 track event is sent whose flag is
        // true for orderType 4.
        if (BroadOrderApiHolder.getInstance().isGrabEnabled()) {
            val order = BroadOrderApiHolder.getInstance().getOrderDispatcher().getCurrentOrder()
            if (null != order) {
                val event: SerialTrackEvent = SerialTrackEvent(
                    1,
                    order.oid,
                    order.orderType == 4,
                    System.currentTimeMillis()
                )
                SerialTracker.track(event)
            }
            // Cancelable is set for any order type but 4. A null order or type 4 leaves it
            // unchanged, while grab being disabled always sets it.
            if (order != null && order.orderType != 4) {
                mBroadOrderViewModel.setCancelable(true)
            }
        } else {
            mBroadOrderViewModel.setCancelable(true)
        }
        // The countdown is stopped in every branch, so onFinish cannot fire after hiding.
        mBroadOrderViewModel.cancelCountDown()
    }

    override fun getView(): View {
        // attachToRoot is false, so the caller must add the returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.hh_main_serial_layout, container, false)
        mSerialCardView = view.findViewById(R.id.serial_card)
        mCancelBtn = view.findViewById(R.id.btn_cancel)
        mConfirmBtn = view.findViewById(R.id.btn_confirm)
        if (AppInfo.getInstance().isRefuseStyle()) {
            // This runs after mConfirmBtn is assigned, because it reads the button's layout
            // params.
            setMarginForQuJieDan()
            ViewStyleHelper.setBackground(
                mCancelBtn,
                R.drawable.hh_broadorder_shape_bg_btn_refuse,
                true,
                3
            )
        }
        return view
    }

    override fun setPresenter(presenter: SerialOrderPresenter) {
        mPresenter = presenter
    }

    override fun showSpeedOrderView(broadOrder: BroadOrder) {
        // 开始时，清除掉缓存的点击事件
        mMutualExclusionLogic.reset()

        // Cleared for each new order so that an earlier success does not suppress the PK-fail
        // dialog.
        mIsStriveSucceed =false
        hideLoading()
        // Registers for grab and refuse results. The listener is removed again in onViewHided,
        // onDestroy and showZhiPaiView.
        addAllZhipaiPushObservers()
        mSerialCardView.showZhiPaiView(broadOrder)
        mCancelBtn.text = ResourceUtil.getString(R.string.hh_main_serial_refuse_text)
        mCancelBtn.setGrabColor(R.color.color_000000)
        mConfirmBtn.state = 2
        // The cancel lock is taken before the fast-click filter, so a filtered click still blocks
        // a later grab. In invite mode the refusal is handled locally with a null response and no
        // request. Otherwise the loading guard stops a second request, and the result arrives in
        // onRefuseSuccess or onRefuseFail.
        mCancelBtn.setOnClickListener { view ->
            if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CANCEL_BTN)) {
                Logger2.getInstance().info(TAG, "因存在按钮互斥，拒单按钮点击未生效")
                return@setOnClickListener
            }
            mMutualExclusionLogic.lock(MUTUAL_KEY_CANCEL_BTN)

            // 点击拒单
            // 防快速点击
            if (DoubleClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val isInviteMode = BroadOrderApiHolder.getInstance().getOrderDispatcher().isInviteMode()
            if (isInviteMode) {
                refuseSuccess()
                return@setOnClickListener
            }
            if (isLoading())
                return@setOnClickListener
            showLoading()
            mBroadOrderViewModel.startRefuseOrder()

        }
        // Only fast clicks are filtered here; the lock and loading checks live in
        // performGrabOrder, which onFinish also uses.
        mConfirmBtn.setOnClickListener { view ->
            // 防快速点击
            if (DoubleClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            performGrabOrder()
        }
        // Starts the countdown that drives onTick and onFinish.
        mBroadOrderViewModel.startTimer(
            broadOrder.mTWait, broadOrder.mTWaitDesc,
            DEFAULT_TIMEOUT_DURATION_SPEEDORDER, this
        )
        Logger2.getInstance().info(TAG, "开启无障碍反作弊")

        // Both buttons are passed to ViewDisabler after their listeners are set.
        val viewsList = ArrayList<BroadOrderButton>()
        viewsList.add(mCancelBtn)
        viewsList.add(mConfirmBtn)
        val builder = ViewDisabler.Config.Builder()
        builder.setViews(viewsList)
        ViewDisabler.disable(builder.build())
    }

    /**
     * No grab or refuse goes through the dispatcher here, so the listener is removed and confirm
     * goes straight to the presenter with the order's text and id.
     */
    override fun showZhiPaiView(broadOrder: BroadOrder) {
        mMutualExclusionLogic.reset()

        removeAllZhipaiPushObservers()
        hideLoading()
        mSerialCardView.showZhiPaiView(broadOrder)
        mConfirmBtn.state = 2
        mConfirmBtn.setOnClickListener { view ->
            // 防快速点击
            if (DoubleClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            mPresenter.onConfirm(broadOrder.mConfirmPlayTxt, broadOrder.oid)
        }
        mCancelBtn.text = context?.getString(R.string.hh_main_cancel_order)
        mCancelBtn.setGrabColor(R.color.color_000000)
        mCancelBtn.setSubMsgVisible(View.GONE)
        mCancelBtn.setOnClickListener { view ->
            // 防快速点击
            if (DoubleClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // markCancel always runs. The countdown is stopped, the confirm text changed and the
            // cancel recorded only when oid is non-empty; with an empty oid the timer keeps
            // running.
            ServingUtil.markCancel(broadOrder.orderType)
            if (!StringUtil.isEmpty(broadOrder.oid)) {
                mBroadOrderViewModel.cancelCountDown()
                mConfirmBtn.text = mConfirmBtn.context.getString(R.string.hh_main_serial_i_known_default)

                ServingCancelUtil.recordCancel(context, broadOrder.oid)
            }
        }

        mBroadOrderViewModel.startTimer(
            broadOrder.mTWait, broadOrder.mTWaitDesc,
            DEFAULT_TIMEOUT_DURATION_ZHIPAI, this
        )
    }

    /**
     * When the countdown ends, a held order is confirmed as in the zhipai flow; otherwise a grab
     * is attempted. If the user already pressed confirm, the confirm lock makes that grab a no-op.
     */
    override fun onFinish() {
        if (mPresenter.hasCurrentOrder()) {
            mPresenter.onConfirm(
                mPresenter.getCurrentOrder()?.mConfirmPlayTxt,
                mPresenter.getCurrentOrder()?.oid
            )
        } else {
            performGrabOrder()
        }
    }

    override fun onTick(count: Long, desc: String?) {
        // The Long count is narrowed to Int before the presenter formats it.
        mConfirmBtn.text = mPresenter.getCountDownText(count.toInt())
    }

    /**
     * Mirrors onViewHided's cleanup so neither the dispatcher nor the timer calls back into a
     * destroyed view.
     */
    override fun onDestroy() {
        removeAllZhipaiPushObservers()
        mBroadOrderViewModel.cancelCountDown()
    }

    override fun showPkFailDialog() {
        BroadOrderDialogs.showPkFailDialog(context as? FragmentActivity)
    }

    private fun removeAllZhipaiPushObservers() {
        BroadOrderApiHolder.getInstance().getOrderDispatcher().removeListener(mBroadOrderResultListener)
    }

    private fun addAllZhipaiPushObservers() {
        BroadOrderApiHolder.getInstance().getOrderDispatcher().addListener(mBroadOrderResultListener)
    }

    /**
     * Links the cached order's id, which may be null, to the newly won serial oid before the
     * presenter confirms it.
     */
    private fun striveSuccess(tts: String, oid: String) {
        val cache = OrderCache.getInstance()
        val orderInfo = OrderCache.getInstance().orderInfo
        cache.setSerialOid(orderInfo?.orderId, oid)
        mPresenter.onConfirm(tts, oid)
        mBroadOrderViewModel.cancelCountDown()
    }

    private fun striveFailed(result: BroadOrderStriveResult) {
        // The presenter is released and the countdown stopped before the dialog appears, so
        // onFinish cannot retry.
        mPresenter.release()
        mBroadOrderViewModel.cancelCountDown()
        BroadOrderDialogs.showPkFailDialog(context as? FragmentActivity, result)
    }

    private fun refuseSuccess(result: BroadOrderRefuseResponse? = null) {
        // Called with a null response from the invite-mode refuse path, where no server reply
        // exists.
        mPresenter.release()
        mBroadOrderViewModel.cancelCountDown()
        BroadOrderDialogs.getInstance().showRefuseDialog(context as? FragmentActivity, result)
    }

    /**
     * 抢单
     */
    private fun performGrabOrder(cheatModel: BroadOrderCheatModel? = null) {
        // Returns if the confirm key is already locked, for example by a manual click before the
        // countdown ended.
        if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CONFIRM_BTN)) {
            Logger2.getInstance().info(TAG, "因存在按钮互斥，接单按钮点击未生效")
            return
        }
        mMutualExclusionLogic.lock(MUTUAL_KEY_CONFIRM_BTN)

        val isInviteMode = BroadOrderApiHolder.getInstance().getOrderDispatcher().isInviteMode()
        // In invite mode no grab request is sent. The presenter is released and the PK-fail dialog
        // shows unless a grab already succeeded.
        if (isInviteMode) {
            mPresenter.release()
            // 抢单成功时不再弹出PK失败弹窗
            if (!mIsStriveSucceed) {
                showPkFailDialog()
            }
            return
        }

        // The lock is already taken here, so a click rejected while loading is not retried by this
        // path.
        if (isLoading()) {
            return
        }
        showLoading()
        // The outcome arrives asynchronously through mBroadOrderResultListener, whose callbacks
        // hide the loading first.
        mBroadOrderViewModel.startGrabOrder(cheatModel)
    }

    /**
     * 调整确认按钮的左边距
     */
    private fun setMarginForQuJieDan() {
        // The cast throws if the confirm button's parent in the layout is not a ConstraintLayout.
        val params = mConfirmBtn.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen._10_dp)
        mConfirmBtn.layoutParams = params
    }

    private fun isLoading(): Boolean {
        return mIsLoading
    }

    private fun showLoading() {
        // The flag tracks the dialog so the click handlers can refuse to start a second request
        // while one is pending.
        mIsLoading = true
        ServingDialogUtil.showLoading(context as? Activity)
    }

    private fun hideLoading() {
        mIsLoading = false
        ServingDialogUtil.hideLoading()
    }

}
