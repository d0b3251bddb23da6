package com.sdk.address.commute.dialog

import androidx.fragment.app.DialogFragment

/** A dialog that picks an hour and minute. */
abstract class TimePickerDialog : DialogFragment() {

    interface ITimeSelectedListener {
        fun onTimeSelected(dialog: DialogFragment, hourOfDay: Int, minute: Int)
    }
}
