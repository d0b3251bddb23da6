/*
 * A settings row for commute quick settings that inflates a fixed layout into itself and reads its
 * title, optional summary, optional explain icon and mode from XML attributes. Normal mode shows a
 * content text, an arrow and a tappable content area, while switch mode hides those and shows a
 * selectable switch. The mode is fixed at construction, and the setters for content, switch state
 * and content click only act on views that this mode made visible. Taps on the icon and the switch
 * go through this view's own onClick and are forwarded to listeners set afterwards.
 */
package com.sdk.address.commute.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.sdk.address.R
import com.sdk.address.util.DensityUtil
import com.sdk.address.util.LogUtil2

/**
 * 通勤-快速设置项view
 */
class CommuteQuickItemView : RelativeLayout, View.OnClickListener {

    private val mSummaryView: TextView
    private val mContentView: TextView
    private val mArrowView: View
    private val mSwitchView: View
    private var mClickExplainIconListener: OnClickListener? = null
    private var mClickSwitchListener: IClickSwitchListener? = null
    private val mContentHotArea: View

    constructor(context: Context) : this(context, null)
    /**
     * Side padding becomes 15dp while any existing top and bottom padding is kept. The layout must
     * be inflated before the findViewById calls, or they return null and the non-null fields fail.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val padding = DensityUtil.dp2px(context,15F)
        this.setPadding(padding, paddingTop, padding, paddingBottom)

        View.inflate(context, R.layout.commute_view_quick_item, this)
        val titleView = findViewById<TextView>(R.id.quick_item_title_view)
        val explainIconView = findViewById<View>(R.id.quick_item_explain_icon_view)
        mSummaryView = findViewById(R.id.quick_item_summary_view)
        mContentView = findViewById(R.id.quick_item_content_view)
        mArrowView = findViewById(R.id.quick_item_arrow_view)
        mSwitchView = findViewById(R.id.quick_item_switch_view)
        mContentHotArea = findViewById(R.id.quick_item_content_hot_area)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CommuteQuickItemView)

        val title = typedArray.getString(
            R.styleable.CommuteQuickItemView_item_title
        )
        val summary = typedArray.getString(
            R.styleable.CommuteQuickItemView_item_summary
        )
        // Any item_type other than 1 or 2 falls back to normal mode in the when below.
        val type = typedArray.getInt(R.styleable.CommuteQuickItemView_item_type, TYPE_NORMAL)

        val explainVisibility = typedArray.getBoolean(
            R.styleable.CommuteQuickItemView_item_explain_visible, false
        )
        typedArray.recycle()

        titleView.text = title
        // A null or empty summary leaves the summary view with whatever visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(summary)) {
            mSummaryView.text = summary
            mSummaryView.visibility = View.VISIBLE
        }

        if (explainVisibility) {
            explainIconView.visibility = View.VISIBLE
            // Only a visible icon gets this view as its click handler, so the explain listener is
            // never called when item_explain_visible is false.
            explainIconView.setOnClickListener(this)
        }

        when (type) {
            TYPE_NORMAL -> showNormalTypeView()
            TYPE_SWITCH -> showSwitchTypeView()
            else -> showNormalTypeView()
        }
    }

    private fun showNormalTypeView() {
        LogUtil2.d(TAG,"showNormalTypeView()")
        mContentHotArea.visibility = View.VISIBLE
        mContentView.visibility = View.VISIBLE
        mArrowView.visibility = View.VISIBLE

        mSwitchView.visibility = View.GONE
        // Clearing the listener means switch taps are not forwarded in normal mode.
        mSwitchView.setOnClickListener(null)
    }

    private fun showSwitchTypeView() {
        LogUtil2.d(TAG,"showSwitchTypeView()")
        mContentHotArea.visibility = View.GONE
        mContentView.visibility = View.GONE
        mArrowView.visibility = View.GONE

        mSwitchView.visibility = View.VISIBLE
        mSwitchView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when (id) {
            R.id.quick_item_explain_icon_view -> mClickExplainIconListener?.onClick(view)

            // The listener receives the requested state, which is the inverse of the current
            // selection. For example, an unselected switch passes true. This view does not flip
            // isSelected itself, so the caller must call setSwitchStatus to show the change.
            R.id.quick_item_switch_view -> mClickSwitchListener?.onClickSwitch(!mSwitchView.isSelected)
        }
    }

    fun setContentStr(content: CharSequence?) {
        LogUtil2.d(TAG,"setContentStr() content== $content")
        // In switch mode the content view is gone, so the text is dropped rather than stored.
        if (mContentView.visibility == View.VISIBLE) {
            mContentView.text = content
        }
    }

    fun setSummaryStr(summary: CharSequence?) {
        LogUtil2.d(TAG,"setSummaryStr() summary== $summary")
        if (TextUtils.isEmpty(summary)) {
            mSummaryView.visibility = View.GONE
        } else {
            mSummaryView.text = summary
            mSummaryView.visibility = View.VISIBLE
        }
    }

    /**
     * 切换
     */
    fun setSwitchStatus(switch: Boolean) {
        LogUtil2.d(TAG,"setSwitchStatus() switch== $switch")
        // In normal mode the call is ignored, and getSwitchStatus keeps returning the previous
        // selection.
        if (mSwitchView.visibility == View.VISIBLE) {
            mSwitchView.isSelected = switch
        }
    }

    fun getSwitchStatus(): Boolean {
        return mSwitchView.isSelected
    }

    fun setOnClickExplainIconListener(onClickListener: OnClickListener) {
        // The listener is only stored here and is invoked from onClick when the explain icon is
        // tapped.
        mClickExplainIconListener = onClickListener
    }

    fun setOnClickSwitchListener(onClickListener: IClickSwitchListener) {
        mClickSwitchListener = onClickListener
    }

    fun setOnClickContentListener(clickListener: IClickContentListener) {
        // In switch mode no handler is attached. A later call replaces the earlier handler, and
        // null content text is passed on as an empty string.
        if (mContentHotArea.visibility == View.VISIBLE) {
            mContentHotArea.setOnClickListener {
                clickListener.onClickContent(mContentView.text?.toString()?:"")
            }
        }
    }


    companion object {
        private const val TAG = "CommuteQuickItemView"
        /**
         * These values match the item_type XML attribute read in the constructor.
         */
        private const val TYPE_NORMAL = 1   //普通【带箭头的】
        private const val TYPE_SWITCH = 2   //开关
    }

    fun interface IClickSwitchListener {
        fun onClickSwitch(switchStatus: Boolean)
    }

    interface IClickContentListener {
        fun onClickContent(content: String)
    }

}
