/*
 * Shows a trip-detail bottom bar: an end-off button whose text, clickability and opacity follow
 * the driver's online state, with a tip row under it. initData hides the whole view unless
 * show_button is 1. Otherwise it stores the order id, registers the view as an online-state
 * listener and draws the first state from the service's current isOnline. Later online-state
 * callbacks redraw using the serial info the presenter returns, so setPresenterAndView should come
 * first. The listener is removed when the view detaches.
 */
package com.peltelin.driver.order_serving.traveldetail.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateService
import com.didi.sdk.foundation.tools.ViewUtils
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.OrderTracker
import com.peltelin.driver.order_serving.traveldetail.TravelDetailContract
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse

/**
 * onStartOff redraws in the online style and onEndOff in the offline style; only onStartOffFail
 * has a visible effect among the failure callbacks.
 */
class TravelDetailBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr), OnlineStateBusinessServiceProvider.OnlineStateListener2 {
    private var presenter: TravelDetailContract.Presenter? = null
    private var tipText: TextView? = null
    private var endOffButton: TextView? = null
    private var orderId: String? = null
    private var tipLayout: ViewGroup? = null

    init {
        initView(context)
    }

    override fun onStartOffFail(triggeredBySetOnline: Boolean) {
        // A toast appears only when the failure was triggered by a set-online request.
        if (triggeredBySetOnline) {
            ToastHelper.getInstance().showToast(R.string.hh_main_trip_info_set_offline_fail)
        }
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        refreshState(presenter?.getSerialInfo(), true)
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        refreshState(presenter?.getSerialInfo(), false)
    }

    override fun onDetachedFromWindow() {
        // Matches the addListener call in setEndOffButton so the detached view stops getting state
        // callbacks.
        OnlineStateService.getInstance().removeListener(this)
        super.onDetachedFromWindow()
    }

    fun initData(sInfo: NTripInfoResponse.SerialInfo?, oid: String?) {
        // A hidden view keeps the orderId from any earlier call.
        if (sInfo == null || !shouldShowView(sInfo)) {
            visibility = GONE
            return
        }
        this.orderId = oid
        setEndOffButton(sInfo)
        setTipText(sInfo)
    }

    /**
     * Only the presenter is kept; v is ignored.
     */
    fun setPresenterAndView(p: TravelDetailContract.Presenter?, v: TravelDetailContract.View?) {
        presenter = p
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.hh_main_layout_travel_detail_bottom, this)
        endOffButton = findViewById(R.id.tv_end_off)
        tipLayout = findViewById(R.id.ll_tip)
        tipText = findViewById(R.id.tv_tip)
    }

    override fun onEndOffFail(triggeredBySetOnline: Boolean) {}

    private fun shouldShowView(sInfo: NTripInfoResponse.SerialInfo?): Boolean {
        return sInfo != null && sInfo.show_button == 1
    }

    private fun setEndOffButton(sInfo: NTripInfoResponse.SerialInfo?) {
        if (shouldShowView(sInfo)) {
            OnlineStateService.getInstance().addListener(this)
            // The first draw uses the service's current online state instead of waiting for a
            // callback.
            refreshState(sInfo, OnlineStateService.getInstance().isOnline())
            return
        }
        endOffButton?.visibility = View.GONE
    }

    private fun refreshText(sInfo: NTripInfoResponse.SerialInfo?, isOnline: Boolean) {
        // When online, the button is clickable at full opacity, forwards clicks to the presenter,
        // and reports an end-off exposure for orderId on each online redraw.
        if (isOnline) {
            endOffButton?.let {
                ViewUtils.setText(it, sInfo?.online_text)
                it.isClickable = true
                it.alpha = 1.0f
                it.setOnClickListener { presenter?.onEndOffClick() }
            }
            OrderTracker.tracker.onEndOffShown(orderId)
            return
        }
        endOffButton?.let {
            ViewUtils.setText(it, sInfo?.offline_text)
            // When offline, the button shows offline_text at half opacity with clicks disabled.
            it.isClickable = false
            it.alpha = 0.5f
        }
    }

    private fun setTipText(sInfo: NTripInfoResponse.SerialInfo?) {
        tipText?.let {
            ViewUtils.setText(it, sInfo?.explain_text)
        }
        // Example: with explain_text "x" and the button VISIBLE, the tip row is VISIBLE; with
        // explain_text null or empty, the row is GONE whatever the button does.
        tipLayout?.run {
            // The tip row follows the end-off button's visibility when there is text to show
            visibility = if (sInfo?.explain_text.isNullOrEmpty()) GONE else endOffButton?.visibility ?: GONE
        }
    }

    private fun refreshState(sInfo: NTripInfoResponse.SerialInfo?, isOnline: Boolean) {
        // The text is set before the tip because setTipText copies the button's visibility.
        refreshText(sInfo, isOnline)
        setTipText(sInfo)
    }
}
