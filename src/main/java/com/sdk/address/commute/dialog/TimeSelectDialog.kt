package com.sdk.address.commute.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.annotation.StringRes
import com.sdk.address.util.TimeUtil

/** Picks a commute time ("HH:mm") with a title; OK hands the time to the listener. */
class TimeSelectDialog : TimePickerDialog() {

    @StringRes
    private var titleResId = 0
    private var hourOfDay = 0
    private var minute = 0
    private var listener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (e.g. on rotation): the caller's listener can't come
        // back, so close rather than show 00:00 with a dead OK.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = TimePicker(requireContext())
        picker.setIs24HourView(true)
        picker.hour = hourOfDay
        picker.minute = minute
        val builder = AlertDialog.Builder(requireContext()).setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener?.invoke(TimeUtil.convertTimeHM2Str(picker.hour, picker.minute) ?: "")
            }
            .setNegativeButton(android.R.string.cancel, null)
        if (titleResId != 0) builder.setTitle(titleResId)
        return builder.create()
    }

    class Builder {
        private val dialog = TimeSelectDialog()

        fun setTitle(@StringRes titleResId: Int) {
            dialog.titleResId = titleResId
        }

        fun setTime(hourOfDay: Int, minute: Int) {
            dialog.hourOfDay = hourOfDay
            dialog.minute = minute
        }

        fun setListener(listener: (String) -> Unit) {
            dialog.listener = listener
        }

        fun build(): TimeSelectDialog = dialog
    }
}
