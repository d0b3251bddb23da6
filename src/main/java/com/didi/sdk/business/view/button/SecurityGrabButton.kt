package com.didi.sdk.business.view.button

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import org.json.JSONObject

/**
 * The grab button of an order card. A grab locks every grab button for [LOCK_MILLIS], so a
 * double tap or a tap on the next card can't send a second grab while the first one is under
 * way; showing a fresh list ([resetCountdown]) or leaving the page ([reset]) lifts the lock.
 */
class SecurityGrabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    private var grabListener: OnClickListener? = null
    private var grabOrderNo: String? = null

    /** The last touch that released the button, which the backend's anti-cheat check reads; null before one. */
    var cheatModel: CheatModel? = null
        private set

    /** Where and when the button was touched. */
    data class CheatModel(val x: Float, val y: Float, val downTime: Long, val upTime: Long) {
        override fun toString(): String = JSONObject()
            .put("x", x.toDouble()).put("y", y.toDouble())
            .put("down_time", downTime).put("up_time", upTime)
            .toString()
    }

    /** The order this button grabs. */
    fun setOrderNo(orderNo: String?) {
        grabOrderNo = orderNo
    }

    fun getOrderNo(): String? = grabOrderNo

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            cheatModel = CheatModel(event.x, event.y, event.downTime, event.eventTime)
        }
        return super.onTouchEvent(event)
    }

    init {
        super.setOnClickListener { view ->
            if (!isLocked()) {
                lockedUntil = SystemClock.elapsedRealtime() + LOCK_MILLIS
                grabListener?.onClick(view)
            }
        }
    }

    /** The listener runs only for a grab that the lock lets through. */
    override fun setOnClickListener(listener: OnClickListener?) {
        grabListener = listener
    }

    companion object {
        private const val LOCK_MILLIS = 3000L
        private var lockedUntil = 0L

        @JvmStatic
        fun isLocked(): Boolean = SystemClock.elapsedRealtime() < lockedUntil

        @JvmStatic
        fun resetCountdown() {
            lockedUntil = 0L
        }

        @JvmStatic
        fun reset() = resetCountdown()
    }
}
