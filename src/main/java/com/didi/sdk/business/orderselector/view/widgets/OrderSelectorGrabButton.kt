/*
 * A text button that records each touch on itself (tool type and raw screen position) into a cheat
 * model and passes touches and the current order id to a touch reporter shared by all instances.
 * While attached, it acts as its own touch and click listener and wraps any click listener set
 * from outside. It reports the order id on click, on mouse touch and on detach.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.business.api.SecurityReportServiceProvider.TouchReporter
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.tools.widgets.KfTextView

class OrderSelectorGrabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):KfTextView(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    companion object {
        /**
         * Read once for the whole class, so every button shares one reporter; when it is null,
         * every report and reset call is skipped.
         */
        val mTouchReporter :TouchReporter? = SecurityReportService.getInstance().touchReporter
        fun resetSecurityReportInfo() {
            mTouchReporter?.reset()
        }
    }


    val cheatModel :OrderSelectorCheatModel = OrderSelectorCheatModel()
    private var _clickListener :OnClickListener? = null
    private var _oid :String? = null
    fun updateOrderId(oid :String?) {
        _oid = oid
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calling super bypasses this class's own overrides of these setters, so the view becomes
        // its own touch and click listener.
        super.setOnTouchListener(this)
        super.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.setOnTouchListener(null)
        super.setOnClickListener(null)
        mTouchReporter?.reportOrderId(_oid)
        super.onDetachedFromWindow()
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        // Rejecting outside touch listeners keeps this class's onTouch as the one place where
        // touches are captured.
        throw UnsupportedOperationException("It's disallowed to set touch event listener.")
    }

    override fun setOnClickListener(l: OnClickListener?) {
        _clickListener = l
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action = event?.getToolType(0)
        event?.let {
            // The non-null event means action is non-null here, so the assertion holds.
            cheatModel.toolType = action!!
            cheatModel.mRawX = it.rawX
            cheatModel.mRawY = it.rawY
            mTouchReporter?.reportTouchEvent(it)
        }
        // Mouse input: report the order and consume the event
        if (action == MotionEvent.TOOL_TYPE_MOUSE) {
            mTouchReporter?.reportOrderId(_oid)
            // Returning true consumes the mouse touch, so the view's own touch handling does not
            // run and no click reaches onClick.
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        // The order id is reported only when an outside listener was set, and only after that
        // listener has run.
        _clickListener?.let {
            it.onClick(v)
            mTouchReporter?.reportOrderId(_oid)
        }
    }

}
