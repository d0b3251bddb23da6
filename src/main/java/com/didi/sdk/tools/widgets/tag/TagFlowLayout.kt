package com.didi.sdk.tools.widgets.tag

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * Lays its tags out left to right, wrapping to a new row when a tag does not fit. The adapter
 * makes and binds one view per tag.
 */
open class TagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface ITagFlowAdapter {
        fun onCreateView(parent: ViewGroup): View

        fun onBind(itemView: View, tag: ITag)
    }

    private val spacing = dp(6f)

    /** Makes and binds the tag views; by default one TagView a tag. */
    @set:JvmName("setTagAdapter")
    var adapter: ITagFlowAdapter? = object : ITagFlowAdapter {
        override fun onCreateView(parent: ViewGroup): View = TagView(parent.context)

        override fun onBind(itemView: View, tag: ITag) {
            (itemView as? TagView)?.bind(tag)
        }
    }

    fun setAdapter(adapter: ITagFlowAdapter?) {
        this.adapter = adapter
    }

    /** Replaces the shown tags; null or empty shows none. */
    fun setTags(tags: List<ITag>?) {
        removeAllViews()
        val a = adapter ?: return
        tags?.forEach { tag ->
            val item = a.onCreateView(this)
            a.onBind(item, tag)
            addView(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (bounded && x > paddingLeft && x + child.measuredWidth > maxWidth - paddingRight) {
                x = paddingLeft
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            widest = maxOf(widest, x - spacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = y + rowHeight + paddingBottom
        setMeasuredDimension(resolveSize(widest + paddingRight, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > maxWidth - paddingRight) {
                x = paddingLeft
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /** One tag: its icon (when it has one) and its text on its background colours. */
    open class TagView(context: Context) : LinearLayout(context) {

        private val icon = NetImageView(context)
        private val text = TextView(context)

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = (4 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            val iconSize = (14 * resources.displayMetrics.density).toInt()
            addView(icon, LayoutParams(iconSize, iconSize))
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        /** Shows tag; colours that do not parse are left at their defaults. */
        fun bind(tag: ITag) {
            text.text = tag.optText()
            parse(tag.optTextColor())?.let { text.setTextColor(it) }
            val url = tag.optIconUrl()
            if (url.isNullOrEmpty()) {
                icon.visibility = GONE
            } else {
                icon.visibility = VISIBLE
                icon.setImageUrl(url)
            }
            val colors = tag.optBackgroundColors()?.mapNotNull { parse(it) }
            if (!colors.isNullOrEmpty()) {
                val bg = GradientDrawable()
                if (colors.size == 1) {
                    bg.setColor(colors[0])
                } else {
                    bg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    bg.colors = colors.toIntArray()
                }
                val radius = tag.optTagRadius()
                if (radius != null && radius > 0) {
                    bg.cornerRadius = radius * resources.displayMetrics.density
                }
                background = bg
            }
        }

        private fun parse(color: String?): Int? =
            if (color.isNullOrEmpty()) null else try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                null
            }
    }
}
