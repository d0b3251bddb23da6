/*
 * Binds one privilege card in a MultiType list. onCreateViewHolder inflates the card layout.
 * onBindViewHolder fills the title, subtitle and icon, builds a nested list of child items, paints
 * the card and both tags with rounded backgrounds, then reports the card through showCallback.
 * Colours come from PrivilegeColorHelper keyed on the item, with the companion's resource colours
 * as defaults. Child clicks return through clickCallback paired with their parent card, so the
 * caller knows which card a child belongs to.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.databinding.HhHomeLayoutPrivilegeItemBinding
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.business.core.home.orderboom.utils.PrivilegeColorHelper
import com.didi.sdk.foundation.tools.getDimensionPixelSize
import com.didi.sdk.foundation.tools.parseColorOrDefault
import com.didi.sdk.foundation.tools.setColorsAndRadius
import com.didi.sdk.tools.utils.ktx.getColorString
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.withKClassLinker

class PrivilegeViewHolder(
    private val showCallback:(item: PrivilegeListResponse.PrivilegeData.PrivilegeItem)->Unit,
    private val clickCallback: (item: PrivilegeListResponse.PrivilegeData.PrivilegeItem, childItem: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) -> Unit
) : ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeItem, PrivilegeViewHolder.ViewHolder>() {

    /**
     * These default colours are resolved once, when the companion is first touched, from the
     * application context held by ActivityStackHelper. That context must already exist at that
     * moment, and later resource changes are not picked up.
     */
    companion object {

        /**
         * 默认卡片背景色
         */
        val DEFAULT_CARD_BG_COLOR_START = getColorString(R.color.color_FFD9B8, ActivityStackHelper.getInstance().appContext)
        val DEFAULT_CARD_BG_COLOR_END = getColorString(R.color.color_FFF1E1, ActivityStackHelper.getInstance().appContext)

        /**
         * 默认左侧 Tag 背景色
         */
        val DEFAULT_LEFT_TAG_BG_COLOR = getColorString(R.color.color_FFEFDB, ActivityStackHelper.getInstance().appContext)

        /**
         * 默认右侧 Tag 背景渐变色
         */
        val DEFAULT_RIGHT_TAG_BG_COLOR_START = getColorString(R.color.color_FEA530, ActivityStackHelper.getInstance().appContext)
        val DEFAULT_RIGHT_TAG_BG_COLOR_END = getColorString(R.color.color_FE7409, ActivityStackHelper.getInstance().appContext)
    }

    /**
     * Holds the generated binding so onBindViewHolder and renderPrivilegeList reach the card's
     * views directly.
     */
    class ViewHolder(val binding: HhHomeLayoutPrivilegeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches the returned view itself.
         */
        val itemBinding = HhHomeLayoutPrivilegeItemBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeItem) {
        holder.binding.apply {


            // A missing info, title or subtitle sets null text, which clears any text left from an
            // earlier bind of this recycled view.
            tvTitle.text = item.info?.title?.text
            tvSubtitle.text = item.info?.subtitle?.text

            nivTitleIcon.setImageUrl(item.info?.icon)

            // 刷新列表
            renderPrivilegeList(holder, item)

            // 设置卡片背景
            val cardRadius = getDimensionPixelSize(R.dimen._12_dp).toFloat()
            // The card uses one radius on all four corners. Its fill comes from the colorKey
            // lookup with the start and end defaults, and a half-dp stroke comes from the same
            // key.
            val itemBackground = GradientDrawable().setColorsAndRadius(
                PrivilegeColorHelper.getColor(item.colorKey, DEFAULT_CARD_BG_COLOR_START, DEFAULT_CARD_BG_COLOR_END),
                topLeftRadius = cardRadius,
                topRightRadius = cardRadius,
                bottomRightRadius = cardRadius,
                bottomLeftRadius = cardRadius
            ).apply {
                setStroke(getDimensionPixelSize(R.dimen._0_5_dp),PrivilegeColorHelper.getColor(item.colorKey, R.color.color_33FE7409))
            }
            layoutCard.background = itemBackground

            // 设置 Tag 背景
            val tagRadius = getDimensionPixelSize(R.dimen._4_dp).toFloat()
            // The same colour is passed for both ends of the default, so without a colour from the
            // title the left tag is a flat fill.
            val bgColorTenYuanTag = GradientDrawable().setColorsAndRadius(
                PrivilegeColorHelper.getColor(
                    item.info?.title, DEFAULT_LEFT_TAG_BG_COLOR, DEFAULT_LEFT_TAG_BG_COLOR
                ),
                topLeftRadius = tagRadius,
                topRightRadius = tagRadius,
                bottomRightRadius = tagRadius,
                bottomLeftRadius = tagRadius
            ).apply {
                setStroke(getDimensionPixelSize(R.dimen._0_5_dp),PrivilegeColorHelper.getColor(item.info?.title, R.color.color_7FFE7409))
            }

            tvTag.background = bgColorTenYuanTag

            tvTitle.setTextColor(parseColorOrDefault(item.info?.title?.color, R.color.color_FE7409))

            // Tag 背景色
            val bgRightTag = GradientDrawable().setColorsAndRadius(
                PrivilegeColorHelper.getColor(
                    item.info?.subtitle, DEFAULT_RIGHT_TAG_BG_COLOR_START, DEFAULT_RIGHT_TAG_BG_COLOR_END
                ),
                topLeftRadius = 0f,
                topRightRadius = tagRadius,
                bottomRightRadius = tagRadius,
                bottomLeftRadius = 0f
            )

            // bgRightTag rounds only its right-hand corners; the left corners are 0f, so that edge
            // stays square.
            tvSubtitle.background = bgRightTag

            // Tag 字体颜色
            tvSubtitle.setTextColor(parseColorOrDefault(item.info?.subtitle?.color, R.color.white))


            // This runs at the end of every bind, so the same item is reported again each time its
            // view is rebound, for example after scrolling away and back.
            showCallback(item)
        }
    }

    /**
     * A fresh adapter, child list and LinearLayoutManager are created on every bind; nothing is
     * reused from the item previously shown in this holder.
     */
    private fun renderPrivilegeList(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeItem) {
        val adapter = MultiTypeAdapter().apply multiTypeAdapter@{
            val privilegeChildItemList = ArrayList<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem>()

            // All three binders share the PrivilegeChildItem type, and the linker below picks one
            // per child. Each click lambda captures this bind's item, so the parent card is passed
            // along with the tapped child.
            register(PrivilegeListResponse.PrivilegeData.PrivilegeChildItem::class.java)
                .to(
                    // 普通的样式
                    PrivilegeCommonChildViewHolder(clickCallback = { childItem -> clickCallback(item, childItem) }),
                    PrivilegeHighlightChildViewHolder(clickCallback = { childItem -> clickCallback(item, childItem) }),
                    IBusinessFunction()
                )
                .withKClassLinker { _, data ->
                    when {
                        // Order matters here: isPlaceHolder is checked first, so a child flagged
                        // as both placeholder and highlight is bound by IBusinessFunction, not the
                        // highlight binder.
                        data.isPlaceHolder -> IBusinessFunction::class
                        data.isHighlight -> PrivilegeHighlightChildViewHolder::class
                        else -> PrivilegeCommonChildViewHolder::class
                    }
                }


            // Null children leave the list empty, so the nested list shows no rows instead of
            // failing.
            if (item.children != null) {
                privilegeChildItemList.addAll(item.children)
            }

            items = privilegeChildItemList

            holder.binding.apply {
                // this@multiTypeAdapter names the adapter, because inside binding.apply a bare
                // this is the binding.
                rvChildren.adapter = this@multiTypeAdapter
                rvChildren.setHasFixedSize(true)
                // The child list does not take part in nested scrolling with the outer list.
                rvChildren.isNestedScrollingEnabled = false
                rvChildren.layoutManager = LinearLayoutManager(holder.itemView.context)
            }
        }
    }

}
