package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.sdk.address.R
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.address.commute.dialog.TimePickerDialog
import com.sdk.address.commute.view.CommuteQuickItemView
import com.sdk.address.util.LogUtil2
import com.sdk.address.util.TimeFormatUtil
import com.sdk.poibase.AddressParam

internal class TripRemindContainer (hostActivity: ICommuteItemContract.ICommuteActivity) : EditAddressContainer(hostActivity) {

    private class SelectTimeListener(private val callback: (String) -> Unit) : TimePickerDialog.ITimeSelectedListener {
        override fun onTimeSelected(dialog: DialogFragment, hourOfDay: Int, minute: Int) {
            LogUtil2.log("TripRemindContainer", "onTimeSelected() 上班时间: hourOfDay== $hourOfDay minute== $minute")
            // A null result from formatTime is passed on as an empty string, so the callback
            // always receives a non-null value.
            callback(TimeFormatUtil.formatTime(hourOfDay, minute) ?: "")
        }
    }

    override fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        // Adds nothing beyond the parent view setup.
        super.onCreateView(inflate, parent, addressParam)

    }

    private class ContentClickListener (private val container: TripRemindContainer): CommuteQuickItemView.IClickContentListener {
        override fun onClickContent(content: String) {
            // Opens the picker preset to hour 8 with the work-time title; the picked time is sent
            // back through ContentTimeCallback.
            container.showSelectTimeDialog(content, 8, R.string.commute_text_select_work_time,
                    ContentTimeCallback(this, content))
        }

        /**
         * Keeps the tapped content so the presenter can tell which item the chosen time belongs
         * to.
         */
        private class ContentTimeCallback (private val listener: ContentClickListener, private val content: String): (String) -> Unit {
            override fun invoke(timeStr: String) {
                // When getPresenter() returns null, the chosen time is dropped without an update.
                listener.container.getPresenter()?.updateTime(content, timeStr)

            }

        }
    }
}
