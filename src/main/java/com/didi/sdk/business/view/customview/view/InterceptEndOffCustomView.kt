/*
 * Renders an InterceptCustomModel as a card with a rounded background, optional title and body
 * text, an outlined action button, a row of tags and a list of at most ten condition rows. The
 * constructor inflates the layout and caches the child views. updateUi then shows or hides each
 * part based on the model's fields, and hides the whole card when every field is empty. A button
 * tap first tracks an optional event, then navigates to the model's URL, then notifies the
 * listener set through setOnInterceptCustomActionListener.
 */
package com.didi.sdk.business.view.customview.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppletNavigator
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.view.R
import com.didi.sdk.business.view.customview.model.InterceptCustomModel
import com.didi.sdk.foundation.tools.DrawableUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfButton
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.recyclerview.BaseRecyclerAdapter
import com.didi.sdk.tools.widgets.recyclerview.BaseRecyclerViewHolder
import com.didi.sdk.tools.widgets.tag.TagFlowLayout
import com.didi.sdk.tools.widgets.tag.TagInfo

class InterceptEndOffCustomView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var mCl: ConstraintLayout
    private var mTvTitle: KfTextView
    private var mTvContent: KfTextView
    private var interceptButton: KfButton
    private var tagLayout: TagFlowLayout
    private var mRlv: RecyclerView
    /**
     * Stays null until a listener is set; without one, a tap still tracks and navigates.
     */
    private var actionListener: OnInterceptCustomActionListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below resolve against it; every non-null view field must be assigned
     * here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_intercept_end_off_custom_view, this, true)
        mCl = findViewById(R.id.mCl_layout)
        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        interceptButton = findViewById(R.id.intercept_button)
        tagLayout = findViewById(R.id.intercept_tag_flow_layout)
        mRlv = findViewById(R.id.mRlv)
    }

    /**
     * Can be called again with new data, since each visible part has its visibility and content
     * reassigned on every call that passes the empty check.
     */
    fun updateUi(data: InterceptCustomModel) {
        val backgroundColorStr: String? = data.backgroundColor
        var backgroundColor = ContextCompat.getColor(context, R.color.color_F3F8FF)
        // A null, empty or unparseable string falls back to the resource colour; for example
        // "#12345" has an invalid length, so parseColor throws and the default is kept.
        if (!backgroundColorStr.isNullOrEmpty()) {
            try {
                backgroundColor = Color.parseColor(backgroundColorStr)
            } catch (e: IllegalArgumentException) {
                backgroundColor = ContextCompat.getColor(context, R.color.color_F3F8FF)
            }
        }

        val title = data.title
        val content = data.content

        val button = data.button
        val buttonUrl = data.buttonUrl
        val conditions = data.conditions
        val tagLabel: List<TagInfo>? = data.smallTagInfo
        // The card is hidden only when all six fields are null or empty; the early return leaves
        // the child views as a previous call left them.
        if (title.isNullOrEmpty() && content.isNullOrEmpty() && button.isNullOrEmpty() && buttonUrl.isNullOrEmpty() && conditions.isNullOrEmpty() && tagLabel.isNullOrEmpty()) {
            mCl.visibility = GONE
            return
        } else {
            mCl.visibility = VISIBLE
        }
        // Passing the same colour as both gradient ends gives a solid fill, and the four equal
        // dimensions give every corner the same radius.
        mCl.background = DrawableUtils.setGradient(
            GradientDrawable(),
            backgroundColor,
            backgroundColor,
            GradientDrawable.Orientation.LEFT_RIGHT,
            resources.getDimension(R.dimen._10_dp),
            resources.getDimension(R.dimen._10_dp),
            resources.getDimension(R.dimen._10_dp),
            resources.getDimension(R.dimen._10_dp)
        )
        mTvTitle.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
        mTvTitle.text = if (title.isNullOrEmpty()) null else title
        mTvContent.visibility = if (content.isNullOrEmpty()) GONE else VISIBLE
        mTvContent.text = if (content.isNullOrEmpty()) null else content
        // The button needs both a label and a URL; having only one of them hides it.
        if (button.isNullOrEmpty() || buttonUrl.isNullOrEmpty()) {
            interceptButton.visibility = GONE
        } else {
            interceptButton.visibility = VISIBLE
            interceptButton.text = button
            // Each call replaces the previous click listener, so only the latest model's event and
            // URL are used.
            interceptButton.setOnClickListener {
                // The event is tracked only when its id is non-empty; otherwise the tap skips
                // tracking but still navigates.
                data.clickEvent?.takeUnless { StringUtils.isEmpty(it.id) }
                    ?.let { OmegaTracker.getInstance().trackEvent(it.id, it.params) }
                AppletNavigator.getInstance().navigate(data.buttonUrl)
                actionListener?.onButtonClick()
            }

            val buttonColor = data.buttonColor
            var buttonColorInt: Int
            // Unlike the background colour, buttonColor is used here as a non-null string.
            if (buttonColor.isEmpty()) {
                buttonColorInt = ContextCompat.getColor(interceptButton.context, R.color.color_006FB8)
            } else {
                try {
                    buttonColorInt = Color.parseColor(buttonColor)
                } catch (e: IllegalArgumentException) {
                    buttonColorInt =
                        ContextCompat.getColor(interceptButton.context, R.color.color_006FB8)
                }
            }

            // A one-pixel stroke over a transparent fill draws an outlined pill, and the text
            // colour below matches the stroke.
            val buttonBackground = GradientDrawable().apply {
                setStroke(1, buttonColorInt)
                cornerRadius = interceptButton.resources.getDimension(R.dimen._15_dp)
                setColor(
                    ContextCompat.getColor(
                        interceptButton.context,
                        R.color.transparent
                    )
                )
            }
            interceptButton.background = buttonBackground
            interceptButton.setTextColor(buttonColorInt)
        }
        if (tagLabel.isNullOrEmpty()) {
            tagLayout.visibility = GONE
        } else {
            tagLayout.visibility = VISIBLE
            // The tags are copied into a new mutable list rather than passing the model's list
            // directly.
            tagLayout.setTags(mutableListOf(*tagLabel.toTypedArray()))
        }
        if (conditions.isNullOrEmpty()) {
            mRlv.visibility = GONE
        } else {
            mRlv.visibility = VISIBLE
            // A new layout manager and adapter are created on every update instead of reusing the
            // existing ones.
            mRlv.layoutManager = LinearLayoutManager(mRlv.context)
            // Show at most 10 conditions
            val take = conditions.subList(0, if (conditions.size >= 10) 10 else conditions.size)
            // The cap works like this: 15 conditions give subList(0, 10), and 4 give subList(0,
            // 4). The subList is a view over the model's list, not a copy.
            val interceptCustomListAdapter = InterceptCustomListAdapter()
            interceptCustomListAdapter.setData(take)
            mRlv.adapter = interceptCustomListAdapter
        }
    }

    class InterceptCustomListAdapter :
        BaseRecyclerAdapter<InterceptCustomModel.ConditionsModel, InterceptCustomListAdapter.InterceptHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterceptHolder {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.hh_home_layout_intercept_custom_list_item, parent, false)
            return InterceptHolder(itemView)
        }

        class InterceptHolder : BaseRecyclerViewHolder<InterceptCustomModel.ConditionsModel> {
            constructor(itemView: View) : super(itemView) {
            }

            private var mIcon: NetImageView? = null
            private var mText: KfTextView? = null

            override fun findViews(itemView: View) {
                super.findViews(itemView)
                mIcon = itemView.findViewById(R.id.iv_img)
                mText = itemView.findViewById(R.id.tv_text)
            }

            /**
             * A null item clears the row's text; every row is marked enabled before it is filled.
             */
            override fun bind(itemData: InterceptCustomModel.ConditionsModel?, position: Int) {
                setItemEnabled(true)
                mIcon?.setImageUrl(itemData?.iconUrl)
                mText?.text = itemData?.text
            }
        }
    }

    interface OnInterceptCustomActionListener {
        fun onButtonClick()
    }

    fun setOnInterceptCustomActionListener(actionListener: OnInterceptCustomActionListener) {
        this.actionListener = actionListener
    }
}
