/*
 * Keeps one view per integer priority and switches which of them is visible. Views are registered
 * with putView, and showPriority hides the view it last showed, tracked in currentPriority, before
 * showing the requested one. hideAllViews and clearAll reset that tracking, and dismissView also
 * posts an update event on the default EventBus.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.utils

import android.view.View
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.UpdateRecommendPsgCardEvent
import org.greenrobot.eventbus.EventBus

class PriorityViewManager {
    private val viewMap: MutableMap<Int, View?> = HashMap()
    /**
     * Priority last shown by showPriority; it starts at Int.MAX_VALUE, which matches no companion
     * constant, so the first showPriority hides nothing unless a view was registered under that
     * key.
     */
    private var currentPriority = Int.MAX_VALUE

    /**
     * Returns whether any view registered with a lower priority value is visible.
     */
    fun hasVisibleLowerPriorityView(priority: Int): Boolean {
        for ((key, value) in viewMap) {
            // Smaller keys rank lower: for priority 3, only views at 1 and 2 are checked.
            if (key >= priority) {
                continue
            }
            if (value != null && value.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    fun dismissView(priority: Int) {
        val view = viewMap[priority]
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        }
        // Posted even when no view is registered or it was already hidden.
        EventBus.getDefault().post(UpdateRecommendPsgCardEvent(true, priority))
    }

    fun isPriorityVisible(priority: Int): Boolean {
        val targetView: View? = viewMap[priority]
        return targetView != null && targetView.visibility == View.VISIBLE
    }

    fun hideAllViews() {
        for (view in viewMap.values) {
            if (view == null) {
                continue
            }
            view.visibility = View.GONE
        }
        currentPriority = Int.MIN_VALUE
    }

    fun showPriority(priority: Int) {
        // Unregistered priorities are ignored, leaving the current view and currentPriority
        // unchanged.
        if (viewMap.containsKey(priority)) {
            viewMap[currentPriority]?.visibility = View.GONE
            viewMap[priority]?.visibility = View.VISIBLE
            currentPriority = priority
        }
    }

    fun removeView(priority: Int) {
        if (viewMap.containsKey(priority)) {
            viewMap.remove(priority)
        }
    }

    fun putView(view: View?, priority: Int) {
        // Null views are dropped, and a second view under the same priority replaces the first.
        view?.let {
            viewMap.put(priority, it)
        }
    }

    fun clearAll() {
        // Hides before clearing so that removed views are not left visible.
        hideAllViews()
        viewMap.clear()
    }

    companion object {
        /**
         * 第一个停点播报view
         */
        const val PRIORITY_ARRIVE_STOP_OVER_POINT = 1

        /**
         * 语音助手
         */
        const val PRIORITY_VOICE_ASSISTANT = 2

        /**
         * 司机推荐乘客提示入口
         */
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT = 3

        /**
         * 醉驾举报
         */
        const val PRIORITY_DRUNK_REPORT = 4

        /**
         * 醉驾提醒
         */
        const val PRIORITY_DRUNK_WAKE = 5

        /**
         * 司机推荐乘客卡片
         */
        const val PRIORITY_DRIVER_RECOMMEND_PASSENGER_CARD = 6

        /**
         * 顺路单提示入口
         */
        const val PRIORITY_SERIAL_CARD_HINT = 7

        /**
         * 场景化卡片
         */
        const val PRIORITY_SCENE_CARD = 8
    }
}
