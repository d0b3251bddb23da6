/*
 * Shows a one-time guide bubble for the destination, reusing the drag tip's layout with different
 * text. showGuideTipLayout checks a boolean flag in its own private SharedPreferences file. If the
 * flag is unset, it makes the bubble visible and stores the flag; otherwise it keeps the bubble
 * GONE. This class has no listener, and its close icon only hides the bubble.
 */
package com.sdk.address.address.confirm.destination.tiplayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sdk.address.R

/**
 * 目的地指导气泡的布局
 */
class DestinationGuideTipLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    //目的地指导气泡文本view
    private val mDestinationTipContent: TextView

    //目的地指导气泡关闭图标view
    private val mDestinationTipClose: ImageView

    /**
     * 展示"指导气泡"
     * 1、判断指导气泡是否被展示过，如果被展示过则不展示；如果未展示则对其进行展示；
     * 2、展示指导气泡后，将展示状态进行留痕，之后不再展示；
     */
    fun showGuideTipLayout() {
        // GONE, unlike the drag tip's INVISIBLE, also frees the bubble's layout space.
        if (hasGuideTipShowBySharedPreferences()) {
            setVisibility(View.GONE)
            return
        }
        setVisibility(View.VISIBLE)
        // Stored as soon as the bubble is shown, so later calls hide it even if the user never
        // closed it.
        setGuideTipShowToSharedPreferences()
    }

    /**
     * 标记指导气泡展示状态已经被展示过
     */
    private fun setGuideTipShowToSharedPreferences() {
        // Write failures are only logged; the flag then stays unset and the bubble can show again
        // next time.
        try {
            context.getSharedPreferences(DESTINATION_GUIDE_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW, true).apply()
        } catch (exception: Exception) {
            Log.i(
                "DestinationGuideDrop",
                "setGuideTipShowToSharedPreferences exception: " + exception.message
            )
        }
    }

    /**
     * 查询指导气泡展示状态是否已经被展示
     */
    private fun hasGuideTipShowBySharedPreferences(): Boolean {
        try {
            return context.getSharedPreferences(DESTINATION_GUIDE_SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW, false)
        } catch (exception: Exception) {
            Log.i(
                "DestinationGuideDrop",
                "hasGuideTipShowBySharedPreferences exception: " + exception.message
            )
        }
        // Reached only if reading threw; the bubble is then treated as not yet shown.
        return false
    }

    companion object {
        //SharedPreferences的Name字段
        private const val DESTINATION_GUIDE_SP_NAME = "map_destination_guide_tip_sp_name"

        //SharedPreferences中用户是否展示的标识Key
        private const val DESTINATION_GUIDE_SP_KEY_GUIDE_SHOW = "map_destination_guide_tip_show"
    }

    /**
     * Inflates the same layout resource as DestinationDragTipLayout, so the same view ids are
     * found; only the text resource differs.
     */
    init {
        LayoutInflater.from(this.context)
            .inflate(R.layout.destination_guide_drag_tip_layout, this)
        mDestinationTipContent = findViewById(R.id.destination_tip_content)
        mDestinationTipContent.setText(R.string.destination_guide_tip_content)
        mDestinationTipClose = findViewById(R.id.destination_tip_close)
        // 默认隐藏目的地指导气泡
        visibility = View.GONE
        // Only hides the bubble; setVisibility is not overridden here, so the icon stays clickable
        // and no callback fires.
        mDestinationTipClose.setOnClickListener { // 关闭目的地指导气泡
            visibility = View.GONE
        }
    }
}
