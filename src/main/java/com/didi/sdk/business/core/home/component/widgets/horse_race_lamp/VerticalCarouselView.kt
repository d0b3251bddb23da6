package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper
import com.didi.sdk.business.core.home.model.HomeRewardInfo

/**
 * The horse-race lamp: the banners scroll vertically one line at a time; a tap hands the
 * shown banner to the item click listener.
 */
class VerticalCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    private var textColor: Int = Color.BLACK
    private var data: List<HomeRewardInfo.Data.Banner> = emptyList()
    private var itemClickListener: ((HomeRewardInfo.Data.Banner) -> Unit)? = null

    init {
        setFlipInterval(3000)
    }

    /** A colour string the parser can't read keeps the previous colour. */
    fun setColor(color: String?) {
        if (color.isNullOrEmpty()) return
        textColor = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            textColor
        }
        for (i in 0 until childCount) (getChildAt(i) as? TextView)?.setTextColor(textColor)
    }

    fun setData(list: List<HomeRewardInfo.Data.Banner>) {
        stopFlipping()
        removeAllViews()
        data = ArrayList(list)
        for (banner in data) {
            val line = TextView(context)
            line.text = if (banner.content.isNullOrEmpty()) banner.title else banner.content
            line.setTextColor(textColor)
            line.setOnClickListener { itemClickListener?.invoke(banner) }
            addView(line)
        }
        if (data.size > 1) startFlipping()
    }

    fun setOnItemClickListener(listener: (HomeRewardInfo.Data.Banner) -> Unit) {
        itemClickListener = listener
    }

    /** The banner on the line shown now, or null with no banners. */
    fun currentBanner(): HomeRewardInfo.Data.Banner? = data.getOrNull(displayedChild)
}
