/*
 * Builds the trip reminder section of a commute screen. It inflates a layout that holds a message
 * switch and work and home time items, creates a TripRemindPresenter and sends user input to it.
 * onCreateView has to run before onLoadData, because the presenter and the views are only assigned
 * there. The presenter writes back through the IView methods to update the times, the switch, the
 * loading state and the host's result. Tapping a time item opens a TimeSelectDialog that starts at
 * the time in the item's text, and the picked time goes to saveCommuteTime.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.address.commute.dialog.TimeSelectDialog
import com.sdk.address.commute.presenter.ITripRemindContract
import com.sdk.address.commute.presenter.TripRemindPresenter
import com.sdk.address.commute.view.CommuteQuickItemView
import com.sdk.address.util.LogUtil2
import com.sdk.address.util.TimeUtil
import com.sdk.poibase.AddressParam

class TripRemindContainer(hostActivity: ICommuteItemContract.ICommuteActivity) : BaseCommuteContainer(hostActivity), ITripRemindContract.IView {

    private var messageView: CommuteQuickItemView? = null
    /**
     * Null until onCreateView runs, like the three views; every use goes through ?., so an earlier
     * call does nothing.
     */
    private var presenter: ITripRemindContract.IPresenter? = null
    private var workTimeView: CommuteQuickItemView? = null
    private var homeTimeView: CommuteQuickItemView? = null

    override fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        super.onCreateView(inflate, parent, addressParam)
        //填充布局
        inflate.inflate(R.layout.commute_container_trip_remind, parent).run {
            workTimeView = findViewById(R.id.trip_remind_work_time_view)
            homeTimeView = findViewById(R.id.trip_remind_home_time_view)
            messageView = findViewById(R.id.commuting_msg_remind_view)
        }

        //创建presenter
        presenter = TripRemindPresenter(this, parent.context, addressParam)

        // 监听消息提醒开关 点击事件
        messageView?.setOnClickSwitchListener {
            presenter?.onMessageSwitchChanged(it)
        }
        // 上班时间 点击事件
        workTimeView?.setOnClickContentListener(WorkTimeClickListener())
        // 下班时间 点击事件
        homeTimeView?.setOnClickContentListener(HomeTimeClickListener())
    }

    override fun onLoadData(): Boolean {
        presenter?.getCommuteInfo()
        // Always returns true right after starting the request, without waiting for it to finish.
        return true
    }

    override fun notifyHostActivityResult(success: Boolean) {
        hostActivity.notifyHostActivityResult(this, success)
    }

    override fun updateWorkTime(time: CharSequence) {
        LogUtil2.d(TAG, "updateWorkTime() time== $time")
        workTimeView?.setContentStr(time)
    }

    override fun updateHomeTime(time: CharSequence) {
        LogUtil2.d(TAG, "updateHomeTime() time== $time")
        homeTimeView?.setContentStr(time)
    }

    override fun updateTripMessageSwitchStatus(status: Boolean) {
        messageView?.run {
            // The switch is set only when its state differs from status, so an update that matches
            // the current state leaves the view untouched.
            if (getSwitchStatus() != status) {
                setSwitchStatus(status)
            }
        }
    }

    override fun showLoadingView(cancelable: Boolean) {
        LogUtil2.d(TAG, "showLoadingView() cancelable== $cancelable")
        hostActivity.showLoadingView(cancelable)
    }

    override fun hideLoadingView() {
        LogUtil2.d(TAG, "hideLoadingView()")
        hostActivity.hideLoadingView()
    }

    /**
     * 展示选择时间（上班或下班）的dialog
     * @param timeStr 带有时分信息的内容字符串，例如："上班时间: 8:15"；如果时分为格式不合法，将会以默认的时分展示（具体看hourOfDayDef字段）
     * @param hourOfDayDef 默认的时分中的小时值
     * @param titleResId dialog 标题的文字id
     * @param onTimeSelected 当前dialog中选择了时分后要执行的操作，回调参数为选择的时分字符串，例如：“8:04”
     */
    private fun showSelectTimeDialog(timeStr: String, hourOfDayDef: Int, titleResId: Int, onTimeSelected: (time: String) -> Unit) {
        // The parsed hour and minute are used only when parseTime returns exactly two values.
        // Otherwise the dialog opens at hourOfDayDef:00, e.g. 8:00 for the work item or 18:00 for
        // the home item.
        val parseTime = TimeUtil.parseTime(timeStr)
        var hourOfDay = hourOfDayDef
        var minute = 0
        if (parseTime != null && parseTime.size == 2) {
            hourOfDay = parseTime[0]
            minute = parseTime[1]
        }
        LogUtil2.d(TAG, "showSelectWorkTimeDialog() timeStr== $timeStr  hourOfDay== $hourOfDay  minute== $minute")
        // The work and home dialogs use the same builder steps and are shown under one shared tag
        // on the host's fragment manager.
        TimeSelectDialog.Builder().apply {
            setTitle(titleResId)
            setTime(hourOfDay, minute)
            // The time string picked in the dialog goes straight to onTimeSelected, which forwards
            // it to the presenter.
            setListener(onTimeSelected)
        }.build().show(hostActivity.supportFragmentManager, DIALOG_TAG_SELECT_COMMUTE_TIME)
    }

    /**
     * 上班时间 item 的点击事件监听
     */
    inner class WorkTimeClickListener : CommuteQuickItemView.IClickContentListener {
        override fun onClickContent(content: String) {
            // Passes both the item's current text and the newly picked time to saveCommuteTime.
            showSelectTimeDialog(content, WORK_TIME_DEF_HOUR, R.string.commute_text_select_work_time) { time ->
                presenter?.saveCommuteTime(content, time)
            }
        }
    }

    /**
     * 下班时间 item 的点击事件监听
     */
    inner class HomeTimeClickListener : CommuteQuickItemView.IClickContentListener {
        override fun onClickContent(content: String) {
            // Follows the same path as the work listener. Only the fallback hour (18) and the
            // title differ, so both listeners call saveCommuteTime in the same way.
            showSelectTimeDialog(content, HOME_TIME_DEF_HOUR, R.string.commute_text_select_home_time) { time ->
                presenter?.saveCommuteTime(content, time)
            }
        }
    }

    companion object {
        private const val TAG = "TripRemindContainer"
        // 上班时间默认时：时分中的小时
        private const val WORK_TIME_DEF_HOUR = 8
        // 下班时间默认时：时分中的小时
        private const val HOME_TIME_DEF_HOUR = 18
        /**
         * Fragment tag for the time selection dialog, used for both work and home.
         */
        private const val DIALOG_TAG_SELECT_COMMUTE_TIME = "tag_select_commute_time"
        private const val DIALOG_TAG_ABNORMAL_REMIND_EXPLAIN = "tag_abnormal_remind_explain"
    }
}
