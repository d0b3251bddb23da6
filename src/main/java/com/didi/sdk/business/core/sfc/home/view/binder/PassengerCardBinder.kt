package com.didi.sdk.business.core.sfc.home.view.binder

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel
import com.didi.sdk.business.view.button.SecurityGrabButton
import me.drakeet.multitype.ItemViewBinder
import org.json.JSONObject

/**
 * One passenger's order card. Its grab button hands the card and the touch that pressed it
 * ([CheatModel], which the backend's anti-cheat check reads) to [onGrab]; a tap on the card
 * asks [onCardClick] to load the card again.
 */
class PassengerCardBinder(
    private val onGrab: (SfcUiModel.PassengerCard?, CheatModel) -> Unit,
    private val onCardClick: (SfcUiModel.PassengerCard?) -> Unit
) : ItemViewBinder<SfcUiModel.PassengerCard, PassengerCardBinder.ViewHolder>() {

    /** Where and when the grab button was touched. */
    data class CheatModel(val x: Float, val y: Float, val downTime: Long, val upTime: Long) {
        override fun toString(): String = JSONObject()
            .put("x", x.toDouble()).put("y", y.toDouble())
            .put("down_time", downTime).put("up_time", upTime)
            .toString()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.tv_time)
        val from: TextView = view.findViewById(R.id.tv_from)
        val to: TextView = view.findViewById(R.id.tv_to)
        val price: TextView = view.findViewById(R.id.tv_price)
        val grab: SecurityGrabButton = view.findViewById(R.id.btn_grab)
        var cheatModel = CheatModel(0f, 0f, 0L, 0L)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_item_passenger_card, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, item: SfcUiModel.PassengerCard) {
        val info = item.passengerInfo
        holder.time.text = info?.departureTime.orEmpty()
        holder.from.text = info?.fromName.orEmpty()
        holder.to.text = info?.toName.orEmpty()
        holder.price.text = info?.price.orEmpty()
        holder.cheatModel = CheatModel(0f, 0f, 0L, 0L)
        holder.grab.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                holder.cheatModel = CheatModel(event.x, event.y, event.downTime, event.eventTime)
            }
            false
        }
        holder.grab.setOnClickListener {
            val touch = holder.cheatModel
            val now = SystemClock.uptimeMillis()
            onGrab(item, if (touch.upTime > 0) touch else CheatModel(0f, 0f, now, now))
        }
        holder.itemView.setOnClickListener { onCardClick(item) }
    }
}
