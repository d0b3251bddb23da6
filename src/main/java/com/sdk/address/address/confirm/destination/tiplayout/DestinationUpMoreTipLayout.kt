/*
 * Shows a one-time hint over the destination list. The layout is built once in init. Each
 * showUpMoreLayout call then sets visibility from the recommendation count and a boolean flag
 * saved in SharedPreferences. The first call that makes the view visible also saves the flag, so
 * every later call hides it, even after the app restarts.
 */
package com.sdk.address.address.confirm.destination.tiplayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.sdk.address.R

/**
 * 作用：地图 up more 提示界面类
 */
class DestinationUpMoreTipLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        // 地图 up more 提示可显示条件后地址推荐最小个数
        private const val SHOW_UP_MORE_LAYOUT_BY_DATA_COUNT = 5

        // 地图 up more 提示 sp name
        private const val DESTINATION_UP_MORE_SP_NAME = "map_destination_up_more_sp_name"

        // 地图 up more 已显示标记 key
        private const val DESTINATION_UP_MORE_SP_KEY = "map_destination_up_more_sp_showed"
    }

    init {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.destination_guide_up_more_tip_layout, this)
        setBackgroundResource(R.drawable.destination_up_more_tip_layout_bg)
    }

    fun showUpMoreLayout(recommendCount: Int) {
        // Example: a count of 5 with no saved flag shows the hint. A count of 4, or any count once
        // the flag is saved, hides it.
        if (recommendCount >= SHOW_UP_MORE_LAYOUT_BY_DATA_COUNT && !hasUpMoreLayoutShowBySharedPreferences()) {
            //显示提示 & 设置已显示标记
            visibility = View.VISIBLE
            // The hint counts as shown as soon as it becomes visible.
            setUpMoreLayoutShowToSharedPreferences()
        } else {
            //隐藏提示
            visibility = View.GONE
        }
    }

    private fun setUpMoreLayoutShowToSharedPreferences() {
        try {
            val sharedPreferences = context.getSharedPreferences(DESTINATION_UP_MORE_SP_NAME, Context.MODE_PRIVATE)
            // apply() saves the value in the background, so this call returns before the value is
            // written to disk.
            sharedPreferences.edit().putBoolean(DESTINATION_UP_MORE_SP_KEY, true).apply()
        } catch (e: Exception) {
            Log.i("DestinationUpMoreTip", "setUpMoreLayoutShowToSharedPreferences exception: ${e.message}")
        }
    }

    private fun hasUpMoreLayoutShowBySharedPreferences(): Boolean {
        return try {
            val sharedPreferences = context.getSharedPreferences(DESTINATION_UP_MORE_SP_NAME, Context.MODE_PRIVATE)
            sharedPreferences.getBoolean(DESTINATION_UP_MORE_SP_KEY, false)
        } catch (e: Exception) {
            Log.i("DestinationUpMoreTip", "hasUpMoreLayoutShowBySharedPreferences exception: ${e.message}")
            // Reading a failure as not yet shown lets the hint appear again whenever preferences
            // cannot be read.
            false
        }
    }
}
