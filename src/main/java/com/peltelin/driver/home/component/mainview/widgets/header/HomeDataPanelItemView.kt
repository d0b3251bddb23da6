/*
 * Shows one data cell: the item's title, its value and unit as styled text, and an arrow only when
 * the item has a url. setSubInfoViewData is the only entry point that fills the cell, and it is
 * also where the view registers itself as its own click listener. A click, unless ClickUtils
 * reports a fast double click, runs onItemClicked and then opens the item's url through WebService
 * when it is not empty.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.api.WebService
import com.didi.sdk.tools.utils.CountDownFormatter
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.SpannableUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.model.NIndexMenuResponse
import com.peltelin.driver.util.onItemClicked
import kotlinx.android.synthetic.main.layout_home_data_panel_item.view.descArrow
import kotlinx.android.synthetic.main.layout_home_data_panel_item.view.descView
import kotlinx.android.synthetic.main.layout_home_data_panel_item.view.valueView

class HomeDataPanelItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    private var _data: NIndexMenuResponse.Data.Item? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_data_panel_item, this, true)
        clipChildren = false
    }

    fun setSubInfoViewData(info: NIndexMenuResponse.Data.Item): NIndexMenuResponse.Data.Item? {
        // Items are compared with !=, so an item equal to the stored one returns null and nothing
        // is redrawn or re-registered; callers get back the item only when it was applied.
        val refresh = if (_data != info) info else null
        if (refresh != null) {
            _data = refresh
            refreshValueText()

            descView.text = refresh.title
            descArrow.visibility = if (CountDownFormatter.isEmpty(refresh.url)) View.GONE else View.VISIBLE

            // Goes through super because this class's own setOnClickListener always throws.
            super.setOnClickListener(this)
        }
        return refresh
    }

    private fun refreshValueText() {
        // With no item, or an empty value, the text is cleared and a unit is never shown on its
        // own.
        val data = _data?.takeIf { !CountDownFormatter.isEmpty(it.value) }
        if (data == null) {
            valueView.text = ""
            return
        }

        // For value "12.5" and unit "km" the text is "12.5 km".
        val textContent = "${data.value} ${data.unit}"
        val spannableStr = SpannableString(textContent)
        CountDownFormatter.applyStyle(
            spannableStr,
            data.value
        )
        // Resizes only the digits after the first dot: for "12.5" the dot is at 2, so the range 3
        // until 4 covers just "5".
        val indexOfDot = data.value.indexOf(".")
        if (indexOfDot != -1) {
            SpannableUtils.setTextSize(
                spannableStr, indexOfDot + 1,
                data.value.length, resources.getDimensionPixelSize(R.dimen._21sp), false
            )
        }
        if (!CountDownFormatter.isEmpty(data.unit)) {
            // The size applies to the unit with its leading space: _12sp for "%", _13sp for any
            // other unit.
            val textSize = resources.getDimensionPixelSize(
                if ("%" == data.unit)
                    R.dimen._12sp
                else
                    R.dimen._13sp
            )
            CountDownFormatter.setTextSize(
                spannableStr, " ${data.unit}", textSize, false
            )
        }
        valueView.text = spannableStr
    }

    // Clicks are handled by the view itself
    override fun setOnClickListener(l: View.OnClickListener?) {
        // Any outside listener is refused, so only setSubInfoViewData can set one.
        throw IllegalStateException("Unsupported operation")
    }

    override fun onClick(v: View?) {
        if (!ClickUtils.isFastDoubleClick()) {
            // Runs even when the item has no url to open.
            onItemClicked()
            _data?.takeIf { !CountDownFormatter.isEmpty(it.url) }?.let { item ->
                WebService.getInstance().open(context, item.url)
            }
        }
    }
}
