/*
 * Renders a floating grab-button banner from a BroadOrder.GrabButtonSuspension. The init block
 * inflates the layout and looks up the three child views, and bind then fills them. When there is
 * no text, bind hides the container. Otherwise it shows the text, an optional remote icon and a
 * two-color gradient background.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.tools.utils.GradientDrawableUtils
import com.didi.sdk.tools.utils.ktx.setTextOrHide
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import kotlin.jvm.JvmOverloads

class BroadOrderGrabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val mTitle: KfTextView
    private val mImg: NetImageView
    private val mLl: LinearLayout

    init {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, so the findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.hh_broadorder_order_grab_btn, this)
        mTitle = findViewById(R.id.tv_broad_order_grab)
        mImg = findViewById(R.id.iv_broad_order_grab)
        mLl = findViewById(R.id.mLl_broad_order_grab)
    }

    fun bind(bean: BroadOrder.GrabButtonSuspension?) {
        // Null or empty text counts as no button: the container is hidden and the icon and
        // background are left as they were.
        if (bean == null || (bean.grabButtonSuspensionText).isNullOrEmpty()) {
            mLl.visibility = View.GONE
            return
        }
        // Shown children take over this view's own visibility
        mLl.visibility = visibility
        mTitle.setTextOrHide(bean.grabButtonSuspensionText)

        val icon = bean.grabButtonSuspensionIcon
        // Without an icon URL the image is hidden, so an icon loaded by an earlier bind does not
        // stay on screen.
        if (icon.isNullOrEmpty()) {
            mImg.visibility = View.GONE
        } else {
            mImg.visibility = visibility
            mImg.loadImage(bean.grabButtonSuspensionIcon)
        }

        // Missing colors fall back to fixed default hex values. Color.parseColor throws
        // IllegalArgumentException on a malformed non-empty string, so server-supplied values must
        // be valid color strings.
        val startColor = if (bean.grabButtonSuspensionStart.isNullOrEmpty()) "#FE7831" else bean.grabButtonSuspensionStart
        val endColor = if (bean.grabButtonSuspensionEnd.isNullOrEmpty()) "#FB2C04" else bean.grabButtonSuspensionEnd
        // The last argument converts 25 dp to pixels through the screen density; at density 3.0 it
        // becomes 75f.
        mLl.background = GradientDrawableUtils.createGradientDrawable(
            Color.parseColor(startColor),
            Color.parseColor(endColor),
            context.resources.displayMetrics.density * 25f
        )
    }
}
