package com.didi.sdk.business.core.sfc.home.widget

import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.sfc.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The departure time picker, shown over the top page: the selectable times lie between
 * [Config.departureStart] and [Config.departureEnd] (either bound may be absent); the time
 * confirmed reaches the listener with the text it was shown as.
 */
object SFCTimePicker {

    class Config(
        val title: String?,
        val departureEnd: Long? = null,
        val subtitle: String? = null,
        val times: List<Long>? = null,
        val departureStart: Long? = null
    )

    interface OnSelectTimeChangedListener {
        fun onChanged(time: Long, displayName: String)
    }

    /** The times [config] lets the driver pick, in the order the backend gave them. */
    @JvmStatic
    fun selectableTimes(config: Config): List<Long> =
        config.times.orEmpty().filter { time ->
            (config.departureStart == null || time >= config.departureStart) &&
                (config.departureEnd == null || time <= config.departureEnd)
        }

    /** Times under 10^12 are epoch seconds, larger ones milliseconds. */
    @JvmStatic
    fun displayName(time: Long): String {
        val millis = if (time < 1_000_000_000_000L) time * 1000 else time
        return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }

    /**
     * [selectedTime] is checked first when it is one of the selectable times, else the first
     * one. Returns null when no page is open or no time can be picked.
     */
    @JvmStatic
    fun show(config: Config, selectedTime: Long?, listener: OnSelectTimeChangedListener): AlertDialog? {
        val activity = ActivityStackHelper.getInstance().topActivity() ?: return null
        if (activity.isFinishing) return null
        val times = selectableTimes(config)
        if (times.isEmpty()) return null
        val names = times.map { displayName(it) }
        var checked = times.indexOf(selectedTime).coerceAtLeast(0)

        val header = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (20 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
            addView(TextView(activity).apply {
                id = R.id.sfc_time_picker_title
                text = config.title
                textSize = 18f
            })
            if (!config.subtitle.isNullOrEmpty()) {
                addView(TextView(activity).apply {
                    id = R.id.sfc_time_picker_subtitle
                    text = config.subtitle
                })
            }
        }
        return AlertDialog.Builder(activity)
            .setCustomTitle(header)
            .setSingleChoiceItems(names.toTypedArray(), checked) { _, which -> checked = which }
            .setPositiveButton(R.string.hh_sfc_home_departure_time_confirm) { dialog, _ ->
                dialog.dismiss()
                listener.onChanged(times[checked], names[checked])
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
