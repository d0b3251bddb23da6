/*
 * Lays out a row of HomeDataPanelItemView cells inside itemLayout, one per item, on a fixed
 * background. refreshPanel reuses the cells already present by position, appends new ones when the
 * list is longer, and removes the extra ones from the end, so the number of children ends up equal
 * to the list size. A null or empty list hides the whole panel instead.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleObserver

import com.didi.sdk.foundation.tools.ResourceUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.model.NIndexMenuResponse
import kotlinx.android.synthetic.main.layout_home_data_panel.view.itemLayout

class HomeDataPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_data_panel, this, true)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
    }


    /**
     * Only the bottom padding changes; the other sides keep their current values.
     */
    fun refreshPanelPadding(expandBottomPadding: Boolean) {
        itemLayout.setPadding(
            itemLayout.paddingLeft,
            itemLayout.paddingTop,
            itemLayout.paddingRight,
            ResourceUtils.getDimensionPixelSize(if (expandBottomPadding) R.dimen._56_5_dp else R.dimen._30_dp)
        )
    }

    /**
     * Returns true when the panel ends up visible, false when it was hidden for an empty list.
     */
    fun refreshPanel(subInfoList: List<NIndexMenuResponse.Data.Item>?): Boolean {
        if (subInfoList.isNullOrEmpty()) {
            visibility = View.GONE
            return false
        }

        var index = 0
        subInfoList.forEach {
            // The cast expects every child of itemLayout to be a HomeDataPanelItemView; with 2
            // children and 3 items, the first two are reused and one is created.
            val view =
                if (index < itemLayout.childCount) itemLayout.getChildAt(index) as HomeDataPanelItemView
                else createItemView().also { subView ->
                    itemLayout.addView(subView)
                }
            view.setSubInfoViewData(it)
            index++
        }

        // With 4 children and 2 items this removes index 3, then index 2.
        while (itemLayout.childCount > subInfoList.size) {
            itemLayout.removeViewAt(itemLayout.childCount - 1)
        }
        visibility = View.VISIBLE
        return true
    }

    private fun createItemView() = HomeDataPanelItemView(context).apply {
        // Width 0 with weight 1 gives every cell an equal share of the row's width.
        layoutParams = LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
    }
}
