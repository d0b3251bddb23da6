/*
 * A vertical, horizontally centred button that inflates its own icon-and-caption layout and fills
 * it from the buttonIcon and buttonDesc XML attributes during construction. Callers can later
 * change the icon resource and the caption text through refresh.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

/**
 * 底部栏按钮View
 */
open class HomeBottomBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_btn, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBtn)
        // A missing buttonIcon gives resource id 0, and a missing buttonDesc gives an empty
        // caption. Both values still pass through refresh.
        val icon = ta.getResourceId(R.styleable.HomeBottomBtn_buttonIcon, 0)
        val desc = ta.getString(R.styleable.HomeBottomBtn_buttonDesc) ?: ""
        refresh(icon, desc)
        ta.recycle()
    }

    /**
     * 刷新内容
     */
    fun refresh(iconResId: Int, desc: String) {
        // The views are looked up on every call instead of being cached. This works from init
        // onward because the layout is inflated into this view before the first refresh.
        findViewById<AppCompatImageView>(R.id.iconView).setImageResource(iconResId)
        findViewById<KfTextView>(R.id.descView).text = desc
    }
}
