/*
 * A panel that inflates the bottom bar layout into itself, makes itself focusable and registers
 * itself as its own click listener. Its onClick takes no action.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.peltelin.driver.R

class HomeControlPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_bar, this, true)

        isFocusable = true
        // The child views are offered focus first. The panel takes focus only when none of its
        // descendants wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
    }
}
