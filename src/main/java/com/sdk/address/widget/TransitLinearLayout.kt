/*
 * Fills a horizontal row with transit line chips, one for each ContentAndColor entry. Each chip is
 * inflated, filled with its text and styled with its optional text, background, border and
 * underline colors. Chips are added only while their total measured width stays within this
 * layout's width. fillTransitData adds to the existing children, and clearView removes every
 * child.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sdk.address.R
import com.sdk.address.util.DimenUtil
import com.sdk.poibase.model.ContentAndColor

class TransitLinearLayout : LinearLayout {

    companion object {
        const val TAG = "TransitLinearLayout"
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 填充公交车数据
     */
    fun fillTransitData(transitList: ArrayList<ContentAndColor>) {
        // The work is posted to the view's message queue so that width is read after layout; a
        // width of 0 read earlier would drop every chip with content.
        post(object : Runnable {
            override fun run() {
                var tempWidth = 0
                // Captured once, and the bound that the running tempWidth total is checked
                // against.
                val viewWidth = width
                for (i in transitList.indices) {
                    val line = LayoutInflater.from(context).inflate(R.layout.poi_one_address_transit, null, false) as RelativeLayout
                    val transitText = line.findViewById<TextView>(R.id.transit_name)
                    val transitLayout = line.findViewById<RelativeLayout>(R.id.transit_layout)
                    val underLine = line.findViewById<DiDiBusUnderView>(R.id.under_line)
                    transitText.text = transitList[i].content
                    // Each color is parsed in its own try, so a bad color string is only logged
                    // and leaves that one attribute at the layout's default while the other colors
                    // still apply.
                    try {
                        if (!TextUtils.isEmpty(transitList[i].contentColor)) {
                            transitText.setTextColor(Color.parseColor(transitList[i].contentColor))
                        }
                    } catch (e: Exception) {
                        DimenUtil.log(TAG, "contentColor is unValid... " + transitList[i].contentColor)
                    }
                    // mutate keeps the color and stroke changes from spreading to other chips that
                    // share the drawable's state.
                    val bgDrawable = transitLayout.background.mutate() as GradientDrawable
                    try {
                        if (!TextUtils.isEmpty(transitList[i].backgroundColor)) {
                            bgDrawable.setColor(Color.parseColor(transitList[i].backgroundColor))
                        }
                    } catch (e: Exception) {
                        DimenUtil.log(TAG, "backgroundColor is unValid... " + transitList[i].backgroundColor)
                    }
                    try {
                        if (!TextUtils.isEmpty(transitList[i].borderColor)) {
                            // The stroke is 1 pixel wide.
                            bgDrawable.setStroke(1, Color.parseColor(transitList[i].borderColor))
                        }
                    } catch (e: Exception) {
                        DimenUtil.log(TAG, "borderColor is unValid... " + transitList[i].borderColor)
                    }
                    try {
                        if (!TextUtils.isEmpty(transitList[i].underLineColor)) {
                            // The !! relies on the isEmpty check above, which is also true for
                            // null.
                            underLine.setUnderColor(transitList[i].underLineColor!!) //下划线背景色
                        }
                    } catch (e: Exception) {
                        DimenUtil.log(TAG, "underLineColor is unValid... " + transitList[i].underLineColor)
                    }
                    // A chip with empty content is neither measured nor added, so its styling is
                    // discarded.
                    if (!TextUtils.isEmpty(transitList[i].content)) {
                        // For example, text of 60 px with 8 px padding on each side and dp2px(4) =
                        // 8 gives 84 px per chip, so with viewWidth 200 the totals are 84, 168 and
                        // then 252, which stops the loop after two chips.
                        tempWidth += (transitText.paint.measureText(transitList[i].content)
                                + transitText.paddingLeft + transitText.paddingRight + DimenUtil.dp2px(context, 4f)).toInt()
                        // break drops the overflowing chip and every later one, even later chips
                        // short enough to fit.
                        if (tempWidth > viewWidth) { // 判断当前宽度是否越界，进行丢弃
                            break
                        }
                        addView(line)
                    }
                }
            }
        })
    }

    /**
     * 清除公交信息
     */
    fun clearView() {
        // Removes all children, not only the chips added by fillTransitData.
        removeAllViews()
    }
}
