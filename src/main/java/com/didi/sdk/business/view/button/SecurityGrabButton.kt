package com.didi.sdk.business.view.button

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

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
