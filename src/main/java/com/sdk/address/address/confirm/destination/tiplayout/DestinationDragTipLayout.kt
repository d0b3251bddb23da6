/*
 * Shows a one-time hint bubble about dragging the destination, built from an inflated layout with
 * a text view and a close icon. showDropTipLayout reads a boolean flag from a private
 * SharedPreferences file. If the flag is unset, it makes the bubble visible, stores the flag, then
 * notifies the listener; later calls keep the bubble hidden. Every visibility change goes through
 * the overridden setVisibility, which also switches whether the close icon accepts clicks.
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
 * 目的地拖拽提示气泡的布局
 */
class DestinationDragTipLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var mDestinationTipClose: ImageView? = null
    /**
     * Optional callback; when null, showing or closing the bubble notifies nobody.
     */
    var mDestinationDragTipLayoutListener: DestinationDragTipLayoutListener? = null

    /**
     * 设置目的地拖拽提示气泡的展示和隐藏
     */
    override fun setVisibility(visibility: Int) {
        // Any value other than VISIBLE, including GONE, becomes INVISIBLE, so the bubble keeps its
        // layout space, and the close icon stops taking clicks while hidden.
        if (visibility == View.VISIBLE) {
            super.setVisibility(View.VISIBLE)
            mDestinationTipClose?.isClickable = true
        } else {
            super.setVisibility(View.INVISIBLE)
            mDestinationTipClose?.isClickable = false
        }
    }

    /**
     * 展示拖拽提示气泡
     * 1、判断提示气泡是否被展示过，如果被展示过则不展示；如果未展示则对其进行展示；
     * 2、展示提示气泡后，将展示状态进行留痕，之后不再展示；
     */
    fun showDropTipLayout() {
        // Once the flag is true the bubble stays hidden; nothing in this class clears it.
        if (hasDropTipShowBySharedPreferences()) {
            setVisibility(INVISIBLE)
            return
        }
        setVisibility(View.VISIBLE)
        // Recorded right after showing and before the listener runs, so a second call returns
        // early even if the bubble was never closed.
        setDropTipShowToSharedPreferences()
        mDestinationDragTipLayoutListener?.let { it.onViewShow() }
    }

    /**
     * 设置目的地拖拽提示气泡不可见
     */
    fun setDropTipInVisible() {
        setVisibility(View.INVISIBLE)
    }

    /**
     * 标记提示气泡展示状态已经被展示过
     */
    private fun setDropTipShowToSharedPreferences() {
        // apply() writes in the background; an exception is only logged, which leaves the flag
        // unset so the bubble can show again.
        try {
            context.getSharedPreferences(DESTINATION_DRAG_SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(DESTINATION_DRAG_SP_KEY_DRAG_SHOW, true).apply()
        } catch (exception: Exception) {
            Log.i("DestinationGuideDrop", "setDropTipShowToSharedPreferences exception: " + exception.message)
        }
    }

    /**
     * 查询提示气泡展示状态是否已经被展示
     */
    private fun hasDropTipShowBySharedPreferences(): Boolean {
        try {
            return context.getSharedPreferences(DESTINATION_DRAG_SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(DESTINATION_DRAG_SP_KEY_DRAG_SHOW, false)
        } catch (exception: Exception) {
            Log.i(
                "DestinationGuideDrop",
                "hasDropTipShowBySharedPreferences exception: " + exception.message
            )
        }
        // Reached only when reading threw; treating that as never shown lets the bubble appear.
        return false
    }

    /**
     * 目的地拖拽提示气泡监听器
     */
    interface DestinationDragTipLayoutListener {
        //拖拽提示气泡view展示监听器
        fun onViewShow()

        //拖拽提示气泡view关闭监听器
        fun onCloseClick()
    }

    companion object {
        //SharedPreferences的Name字段
        private const val DESTINATION_DRAG_SP_NAME = "map_destination_drag_tip_sp_name"

        //SharedPreferences中用户是否展示的标识Key
        private const val DESTINATION_DRAG_SP_KEY_DRAG_SHOW = "map_destination_drag_tip_show"
    }

    /**
     * Inflates the bubble into this layout and wires the close icon; the final visibility
     * assignment also runs the override, so the icon is unclickable until showDropTipLayout makes
     * the bubble visible.
     */
    init {
        LayoutInflater.from(this.context)
            .inflate(R.layout.destination_guide_drag_tip_layout, this)
        val destinationTipContent = findViewById<TextView>(R.id.destination_tip_content)
        destinationTipContent.setText(R.string.destination_drag_tip_content)
        mDestinationTipClose = findViewById<ImageView>(R.id.destination_tip_close)
        // Assigning visibility calls the overridden setVisibility, so closing disables the icon
        // before onCloseClick runs.
        mDestinationTipClose?.setOnClickListener {
            // 关闭拖拽提示气泡
            visibility = View.INVISIBLE
            mDestinationDragTipLayoutListener?.let { it.onCloseClick() }
        }
        // 默认关闭拖拽提示气泡
        visibility = View.INVISIBLE
    }
}
